/*
 * Checks a phone number and then asks for an SMS code for it, moving to the code entry screen when
 * both steps succeed. The fragment stores each edit through onRequisiteChanged, and
 * onConfirmClicked runs validation and the SMS request one after the other through
 * BaseViewModel.execute. The view model passes itself as the error handler and uses the action
 * code to decide which LiveData reports a failure.
 */
package am.telcell.telcellmerchant.presentation.auth.verification.phone

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.Event
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.domain.auth.phoneverification.ClearAllDataUseCase
import am.telcell.telcellmerchant.domain.auth.phoneverification.VerificationUseCase
import am.telcell.telcellmerchant.domain.auth.phoneverification.validation.ValidationUseCase
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.presentation.auth.codeverification.CodeVerificationFragment.Companion.PHONE_NUMBER_EXTRA
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

/**
 * Implements a (Throwable, Int?) -> Unit function so that it can be handed to execute as its own
 * exception handler.
 */
class PhoneVerificationViewModel(
    private val router: AnimatedRouter,
    private val validationUseCase: ValidationUseCase,
    private val phoneVerificationUseCase: VerificationUseCase,
    private val clearAllDataUseCase: ClearAllDataUseCase,
    private val resourceManager: ResourceManager
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    var errorLiveData: MutableLiveData<Event<String>>
    var progressLiveData: MutableLiveData<Boolean>
    var inputErrorLiveData: MutableLiveData<Event<String>>
    var confirmAvailableLiveData: MutableLiveData<Boolean>

    /**
     * The latest number from the fragment, country code included; it is empty until the first
     * edit.
     */
    private var requisite: String

    companion object {
        const val REQUEST_SMS_CODE = 1
        const val VALIDATE_PHONE_CODE = 2
    }

    /**
     * Stored data is cleared each time a new instance is created, before the LiveData fields are
     * assigned.
     */
    init {
        clearData()
        errorLiveData = MutableLiveData()
        progressLiveData = MutableLiveData()
        inputErrorLiveData = MutableLiveData()
        confirmAvailableLiveData = MutableLiveData()
        requisite = ""
    }

    fun onConfirmClicked() {
        // The progress overlay appears only after validation succeeds; a rejected number only
        // reports an input error.
        validatePhone(requisite) {
            progressLiveData.value = true
            onNumberIsValidRequestSMS(requisite) {
                progressLiveData.value = false
                val arguments = Bundle().apply {
                    // The callback reads the field when it runs, so the bundle carries the stored
                    // value at that moment, not the value from the click.
                    putString(PHONE_NUMBER_EXTRA, requisite)
                }
                router.navigateTo(successNavigationScreen(arguments), true)
            }
        }
    }

    private fun successNavigationScreen(arguments: Bundle) =
        Screens.PhoneCodeVerificationScreen(arguments)

    private fun validatePhone(phoneNumber: String, successCompletable: () -> Unit) {
        execute(
            useCase = validationUseCase.validatePhoneNumber(phoneNumber),
            exceptionHandleFunction = this,
            actionCode = VALIDATE_PHONE_CODE,
            success = successCompletable
        )
    }

    private fun onNumberIsValidRequestSMS(phoneNumber: String, successCompletable: () -> Unit) {
        execute(
                useCase = phoneVerificationUseCase.requestSMSCodeByPhone(phoneNumber),
                exceptionHandleFunction = this,
                actionCode = REQUEST_SMS_CODE,
                success = successCompletable
        )
    }

    // Error handler for execute calls, dispatched by action code
    override fun invoke(throwable: Throwable, requestCode: Int?) {
        if (requestCode == REQUEST_SMS_CODE) {
            progressLiveData.value = false
            errorLiveData.value = Event(resourceManager.getString(R.string.text_something_wrong))
        } else if (requestCode == VALIDATE_PHONE_CODE) {
            progressLiveData.value = false
            inputErrorLiveData.value = Event(resourceManager.getString(R.string.wrong_phone_error))
        }
    }

    /**
     * No error handler is passed, so a failure here reaches neither errorLiveData nor
     * inputErrorLiveData.
     */
    private fun clearData() {
        execute(
            useCase = clearAllDataUseCase.clearAllData()
        )
    }

    fun onBackPressed() {
        router.exit()
    }

    /**
     * Only stores the value; no validation happens until onConfirmClicked.
     */
    fun onRequisiteChanged(requisite: String) {
        this.requisite = requisite
    }
}
