/*
 * Runs the device-choice step of the auth flow. Accepting sends the ssn, requisite, company and
 * device flag through SsnRepository. Only if that succeeds are the company credentials saved, and
 * only after a successful save does the router open the use-points screen as a new root. The view
 * model is also the error callback for every request it starts, so a failure at any step lands in
 * invoke. LiveData fields carry progress, one-shot error events and the info text back to the
 * fragment.
 */
package am.telcell.telcellmerchant.presentation.auth.current_device

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.Event
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.exception.InvalidRequisite
import am.telcell.telcellmerchant.domain.auth.companycredentials.SavePartnerCredentialsUseCase
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.network.content.ContentRepo
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.Company
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.SsnRepository
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.services.db.room.company.CompanyCredentials
import am.telcell.telcellmerchant.utils.AnimatedRouter
import androidx.lifecycle.MutableLiveData

/**
 * One request code for each request kind, handed to execute together with this handler.
 */
private const val ACCEPT_COMPANY_CODE = 1
private const val SAVE_COMPANY_CODE = 2
private const val CONTENT_REQUEST_CODE = 3
/**
 * Key of the content text fetched for the info dialog.
 */
private const val CONTENT_KEY = "merchant_device_info"

class CurrentDeviceSelectorViewModel(private val ssn: String, private val requisite: String, private val company: Company,
                                     private val router: AnimatedRouter, private val rm: ResourceManager,
                                     private val ssnRepository: SsnRepository, private val saveCompanyUseCase: SavePartnerCredentialsUseCase,
                                     private val contentRepo: ContentRepo): BaseViewModel(), (Throwable, Int?) -> Unit {

    val errorLiveData: MutableLiveData<Event<String>> = MutableLiveData()
    val progressLiveData = MutableLiveData<Boolean>()
    val currentDeviceInfoDesc = MutableLiveData<String>()

    // Shared error handler for every request started by this view model
    override fun invoke(t: Throwable, requestCode: Int?) {
        // Progress is cleared for every failure. The request code is not consulted, so all three
        // requests get the same handling.
        progressLiveData.value = false
        when(t) {
            is InvalidRequisite -> {
                errorLiveData.value = Event(rm.getString(R.string.wrong_passport_number))
                // A rejected requisite shows its message and also leaves this screen.
                router.exit()
            }
            else -> errorLiveData.value = Event(rm.getString(R.string.text_error_unknown))
        }
    }

    fun onAcceptClicked(isProvidedDevice: Boolean) {
        progressLiveData.value = true
        // Saving is started only inside the accept callback, so credentials are stored only after
        // the accept request succeeds.
        acceptCompany(ssn, requisite, company, isProvidedDevice) {
            val companyCredentials = CompanyCredentials(company.name, company.addr, company.regNum, 0, company.person)
            // Navigation runs only as the save request's success callback.
            saveCompany(companyCredentials) { router.newRootScreen(Screens.UpdateUsePointsScreen()) } }
    }

    fun onInfoButtonClicked() {
        progressLiveData.value = true
        // Progress is turned off before the text is posted, so it is hidden when the dialog
        // appears.
        getInfoForCurrentDevice {
            progressLiveData.value= false
            currentDeviceInfoDesc.value = it
        }
    }

    /**
     * Each helper starts one request with this view model as the error handler and its own request
     * code, and passes the request's result to the success callback.
     */
    private fun saveCompany(company: CompanyCredentials, success: () -> Unit) =
        execute(saveCompanyUseCase.saveCredentials(company), this, SAVE_COMPANY_CODE, success)

    private fun getInfoForCurrentDevice(success: (String) -> Unit) =
        execute(contentRepo.getContentStringByKey(CONTENT_KEY), this, CONTENT_REQUEST_CODE, success)

    private fun acceptCompany(ssn: String, requisite: String, company: Company, isProvided: Boolean, success: () -> Unit) =
        execute(ssnRepository.acceptCompany(ssn, requisite, company, isProvided), this, ACCEPT_COMPANY_CODE, success)

    /**
     * Leaves the screen without sending any request.
     */
    fun onBackPressed() {
        router.exit()
    }
}
