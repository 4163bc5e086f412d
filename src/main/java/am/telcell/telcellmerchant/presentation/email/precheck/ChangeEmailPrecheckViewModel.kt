/*
 * Validates a new email, then runs a precheck request with it, and navigates to the confirm screen
 * only when both succeed. The class is its own error handler: as a (Throwable, Int?) -> Unit it is
 * passed to execute, and each request carries a code that tells invoke which step failed.
 */
package am.telcell.telcellmerchant.presentation.email.precheck

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.domain.auth.phoneverification.validation.ValidationUseCase
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter
import androidx.lifecycle.MutableLiveData

/**
 * Request codes passed to execute and read back in invoke to pick the error handling.
 */
const val REQUEST_SMS_CODE = 1
const val VALIDATE_EMAIL_CODE = 2

class ChangeEmailPrecheckViewModel(
    val router: AnimatedRouter,
    private val validationUseCase: ValidationUseCase,
    private val setEmailPrecheck: SetEmailPrecheckUseCase,
    private val resourceManager: ResourceManager
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    val progressLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<String>()

    /**
     * The nested callbacks fix the order: precheck runs only after validation succeeds. For an
     * invalid email, no progress is shown and no precheck is sent.
     */
    fun onConfirmBtnClicked(email: String) {
        validateEmail(email) {
            progressLiveData.value = true
            precheckEmail(email) {
                progressLiveData.value = false
                router.navigateTo(Screens.ChangeEmailConfirmScreen(email))
            }
        }
    }

    private fun validateEmail(newEmail: String, successCompletable: () -> Unit) {
        execute(
            validationUseCase.validateEmail(newEmail),
            this,
            VALIDATE_EMAIL_CODE,
            successCompletable
        )
    }

    private fun precheckEmail(newEmail: String, successCompletable: () -> Unit) {
        execute(setEmailPrecheck.precheckSetEmail(newEmail), this, REQUEST_SMS_CODE, successCompletable)
    }

    // Error handler for execute(); requestCode tells which request failed
    override fun invoke(throwable: Throwable, requestCode: Int?) {
        // Any other code, null included, is ignored, so no error is shown.
        when (requestCode) {
            REQUEST_SMS_CODE -> {
                // Progress was set true before the precheck, so it must be cleared here, or the
                // overlay would stay visible. A validation failure needs no reset because progress
                // is not yet shown.
                progressLiveData.value = false
                errorLiveData.value = resourceManager.getString(R.string.error)
            }

            VALIDATE_EMAIL_CODE -> {
                errorLiveData.value = resourceManager.getString(R.string.error)
            }
        }
    }

    fun onBackPressed() {
        router.exit()
    }
}
