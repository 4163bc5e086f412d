/*
 * Runs the email step: it keeps the last typed text, and on confirm it validates the text and then
 * requests a confirmation code for that email. If both steps succeed, it opens the email code
 * screen and passes the email in a Bundle under PHONE_NUMBER_EXTRA. It implements (Throwable,
 * Int?) -> Unit so it can pass itself to execute as the error handler, and the request code
 * decides which LiveData gets the failure. Creating the view model also starts
 * clearAllDataUseCase.
 */
package am.telcell.telcellmerchant.presentation.auth.verification.email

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

class EmailVerificationViewModel(
    private val router: AnimatedRouter,
    private val validationUseCase: ValidationUseCase,
    private val phoneVerificationUseCase: VerificationUseCase,
    private val clearAllDataUseCase: ClearAllDataUseCase,
    private val resourceManager: ResourceManager
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    companion object {
        /**
         * These codes mark which of the two execute calls failed, so invoke can pick the error
         * channel.
         */
        const val REQUEST_SMS_CODE = 1
        const val VALIDATE_EMAIL_CODE = 2
    }

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so this runs
        // before the LiveData fields below exist. clearData passes no error handler and touches
        // none of them.
        clearData()
    }

    var errorLiveData = MutableLiveData<Event<String>>()
    var progressLiveData = MutableLiveData<Boolean>()
    var inputErrorLiveData = MutableLiveData<Event<String>>()
    var confirmAvailableLiveData = MutableLiveData<Boolean>()

    /**
     * Stays "" until the first text change, so confirming before any typing validates an empty
     * string.
     */
    private var requisite = ""

    fun onConfirmClicked() {
        // The calls are chained: the code request starts only after validation succeeds, and
        // progress turns on only then, so validation itself shows no overlay.
        validateEmail(
            requisite,
            successCompletable = {
                progressLiveData.value = true
                onNumberIsValidRequestSMS(
                    requisite,
                    successCompletable = {
                        progressLiveData.value = false

                        val bundle = Bundle()
                        bundle.putString(PHONE_NUMBER_EXTRA, requisite)

                        router.navigateTo(Screens.EmailCodeVerificationScreen(bundle), true)
                    }
                )
            }
        )
    }

    private fun validateEmail(
        email: String,
        successCompletable: () -> Unit
    ) {
        execute(
            validationUseCase.validateEmail(email),
            this,
            VALIDATE_EMAIL_CODE,
            successCompletable
        )
    }

    private fun onNumberIsValidRequestSMS(
        email: String,
        successCompletable: () -> Unit
    ) {
        execute(
            phoneVerificationUseCase.requestSMSCodeByEmail(email),
            this,
            REQUEST_SMS_CODE,
            successCompletable
        )
    }

    // Error handler for execute(), dispatched by request code
    override operator fun invoke(t: Throwable, requestCode: Int?) {
        // Any other code, including null, is ignored.
        when (requestCode) {
            REQUEST_SMS_CODE -> {
                progressLiveData.value = false
                // A failed code request gives a generic toast message, not input styling.
                errorLiveData.value = Event(resourceManager.getString(R.string.text_something_wrong))
            }
            VALIDATE_EMAIL_CODE -> {
                progressLiveData.value = false
                // A validation failure goes to inputErrorLiveData, which the fragment shows as red
                // input styling.
                inputErrorLiveData.value =
                    Event(resourceManager.getString(R.string.wrong_email_error))
            }
        }
    }

    private fun clearData() {
        execute(clearAllDataUseCase.clearAllData())
    }

    fun onBackPressed() {
        router.exit()
    }

    fun onRequisiteChanged(requisite: String) {
        // Overwritten on every keystroke, so onConfirmClicked works with the text as it is at
        // click time.
        this.requisite = requisite
    }
}
