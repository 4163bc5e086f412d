/*
 * Drives the SSN entry screen. A confirm click shows progress and asks SsnRepository for the
 * companies tied to the SSN. On success it hides progress and opens the company selector with the
 * SSN and that list. The class is itself the error callback given to execute, so failures arrive
 * in invoke along with the request code they were started under.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.input_snn

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.Event
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.exception.InvalidSsn
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter
import androidx.lifecycle.MutableLiveData

/**
 * Tags the company lookup so invoke can tell its failures apart.
 */
private const val CHECK_SSN_REQUEST_CODE = 1
private const val VALIDATE_SSN = 2

class InputSsnViewModel(
    private val router: AnimatedRouter,
    private val rm: ResourceManager,
    private val ssnRepository: SsnRepository
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    val errorLiveData = MutableLiveData<Event<String>>()
    val progressLiveData = MutableLiveData<Boolean>()

    fun onConfirmBtnClicked(ssn: String) {
        progressLiveData.value = true
        checkSsn(ssn) { companyList: List<Company> ->
            progressLiveData.value = false
            router.navigateTo(Screens.CompanySelectorScreen(ssn, companyList))
        }
    }

    fun onBackPressed() = router.exit()

    private fun checkSsn(ssn: String, success: (List<Company>) -> Unit) {
        execute(
            ssnRepository.getCompanyListBySsn(ssn), this, CHECK_SSN_REQUEST_CODE, success
        )
    }

    /**
     * Progress is hidden first on every failure. For the lookup, InvalidSsn opens the contact-us
     * error screen and any other error becomes a toast. A code matching no branch shows nothing.
     */
    override fun invoke(t: Throwable, requestCode: Int?) {
        progressLiveData.value = false
        when (requestCode) {
            CHECK_SSN_REQUEST_CODE -> {
                when (t) {
                    is InvalidSsn -> router.navigateTo(Screens.ErrorContactUsScreen(rm.getString(R.string.ssn_not_found)))
                    else -> errorLiveData.value = Event(rm.getString(R.string.error))
                }
            }
            VALIDATE_SSN -> errorLiveData.value = Event(rm.getString(R.string.text_error_unknown))
        }
    }
}
