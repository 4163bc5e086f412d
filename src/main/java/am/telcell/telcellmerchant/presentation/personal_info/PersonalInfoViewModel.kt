/*
 * Loads the personal detail rows once, when the view model is built, and publishes either the rows
 * or a generic error message through LiveData. It implements (Throwable, Int?) -> Unit and passes
 * itself to execute with request code 1.
 */
package am.telcell.telcellmerchant.presentation.personal_info

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.home.scan_wallet.ResultItem
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter
import androidx.lifecycle.MutableLiveData

private const val GET_PERSONAL_INFO_CODE = 1

class PersonalInfoViewModel(
    private val personalInfoRepo: PersonalInfoRepo,
    private val rm: ResourceManager,
    private val router: AnimatedRouter
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    val personalInfoLiveData = MutableLiveData<List<ResultItem>>()
    val errorLiveData = MutableLiveData<String>()

    init {
        getPersonalInfo { personalInfoList ->
            personalInfoLiveData.value = personalInfoList
        }
    }

    override fun invoke(t: Throwable, requestCode: Int?) {
        // The throwable and the request code are ignored, so every failure shows the same
        // unknown-error text.
        errorLiveData.value = rm.getString(R.string.text_error_unknown)
    }

    private fun getPersonalInfo(success: (List<ResultItem>) -> Unit) {
        execute(personalInfoRepo.getPersonalInfo(), this, GET_PERSONAL_INFO_CODE, success)
    }

    fun onBackPressed() {
        router.exit()
    }
}
