/*
 * Runs the confirm step of SSN login: it asks SsnRepository to accept the selected company with
 * the typed requisite, then stores the company's credentials and resets the router to the
 * use-points screen. The two requests are chained, so the save starts only from the success
 * callback of the accept request. The view model itself is the failure handler for both requests
 * and turns any error into a string event for the fragment.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.input_passport

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.Event
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.exception.InvalidRequisite
import am.telcell.telcellmerchant.domain.auth.companycredentials.SavePartnerCredentialsUseCase
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.Company
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.SsnRepository
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.services.db.room.company.CompanyCredentials
import am.telcell.telcellmerchant.utils.AnimatedRouter

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

/**
 * Request codes passed to execute so that a failure can be linked to the call that raised it.
 */
private const val ACCEPT_COMPANY_CODE = 1

private const val SAVE_COMPANY_CODE = 2

/**
 * Implementing (Throwable, Int?) -> Unit lets this object be passed as the error handler to
 * execute.
 */
class InputSsnCheckupRequisiteViewModel(private val ssn: String,
                                        private val checkupPart: String,
                                        private val company: Company,
                                        internal val router: AnimatedRouter,
                                        private val rm: ResourceManager,
                                        private val ssnRepository: SsnRepository,
                                        private val saveCompanyUseCase: SavePartnerCredentialsUseCase): BaseViewModel(), (Throwable, Int?) -> Unit {

    val errorLiveData = MutableLiveData<Event<String>>()
    val progressLiveData = MutableLiveData<Boolean>()
    val switchFragment = MutableLiveData<Fragment>()

    fun onConfirmBtnClicked(requisite: String) {
        // Set to true here and set back to false only in invoke, so on success the overlay stays
        // visible while navigation takes over.
        progressLiveData.value = true
        // Every request from this screen sends false as isProvidedDevice.
        acceptCompany(ssn, requisite, company, false) {
            company.run {
                // The credentials are built from the name, addr, regNum and person fields of the
                // selected Company, with person passed by name.
                val companyCredentials = CompanyCredentials(name, addr, regNum, person = person)
                saveCompany(companyCredentials) {
                    // Reached only after both the accept request and the save request succeed.
                    router.newRootScreen(Screens.UpdateUsePointsScreen())
                }
            }
        }
    }

    private fun acceptCompany(ssn: String, requisite: String, selectedCompany: Company, isProvidedDevice: Boolean, success: () -> Unit) {
        execute(ssnRepository.acceptCompany(ssn, requisite, selectedCompany, isProvidedDevice), this, ACCEPT_COMPANY_CODE, success)
    }

    private fun saveCompany(company: CompanyCredentials, success: () -> Unit) {
        execute(saveCompanyUseCase.saveCredentials(company), this, SAVE_COMPANY_CODE, success)
    }

    fun onBackPressed() {
        router.exit()
    }

    /**
     * requestCode is not checked here: an InvalidRequisite from either request shows the
     * wrong-passport text, and any other error shows the generic message.
     */
    override fun invoke(t: Throwable, requestCode: Int?) {
        progressLiveData.value = false
        when(t) {
            is InvalidRequisite -> errorLiveData.value = Event(rm.getString(R.string.wrong_passport_number))
            else -> errorLiveData.value = Event(rm.getString(R.string.text_error_unknown))
        }
    }
}
