/*
 * Runs the precheck flow. A confirmed number is validated first, and only a successful validation
 * starts the precheck call. That call's transaction code, together with the number, opens the
 * confirmation screen. The view model passes itself to execute as the error handler, and the
 * request code it receives shows which step failed, so a matching localized message can be posted
 * to errorLiveData.
 */
package am.telcell.telcellmerchant.presentation.phone.precheck

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.domain.auth.phoneverification.validation.ValidationUseCase
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.presentation.phone.SetPhoneUseCase
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter

import androidx.lifecycle.MutableLiveData

/**
 * Request codes tag each execute call, so invoke can tell a failed precheck (1) from a failed
 * validation (5).
 */
private const val CHANGE_PHONE_NUMBER_CODE = 1
private const val VALIDATE_PHONE_NUMBER_CODE = 5

class SetPhonePrecheckViewModel(
    val router: AnimatedRouter,
    private val setPhoneUseCase: SetPhoneUseCase,
    private val validationsUseCase: ValidationUseCase,
    private val resourceManager: ResourceManager
) : BaseViewModel(), (Throwable, Int?) -> Unit {
    val errorLiveData = MutableLiveData<String>()

    /**
     * A null code, or any code other than the two above, posts no message.
     */
    override fun invoke(t: Throwable, requestCode: Int?) {
        when (requestCode) {
            VALIDATE_PHONE_NUMBER_CODE -> errorLiveData.value = resourceManager.getString(R.string.text_phone_invalid)
            CHANGE_PHONE_NUMBER_CODE -> errorLiveData.value = resourceManager.getString(R.string.error)
        }
    }

    /**
     * Because the calls are nested, a number that fails validation never reaches the precheck, and
     * navigation happens only after both steps succeed.
     */
    fun onConfirmClicked(phoneNumber: String) {
        validatePhoneNumber(phoneNumber) {
            changePhoneNumber(phoneNumber) { transCode ->
                router.navigateTo(Screens.ConfirmSetPhoneNumberScreen(transCode, phoneNumber))
            }
        }
    }

    private fun validatePhoneNumber(phoneNumber: String, successCompletable: () -> Unit) {
        execute(validationsUseCase.validatePhoneNumber(phoneNumber), this, VALIDATE_PHONE_NUMBER_CODE, successCompletable)
    }

    private fun changePhoneNumber(phoneNumber: String, success: (String) -> Unit) {
        // The success lambda receives the transaction code from the precheck and hands it to the
        // confirmation screen.
        execute(setPhoneUseCase.precheckSetPhoneNumber(phoneNumber), this, CHANGE_PHONE_NUMBER_CODE, success)
    }

    fun onBackPressed() {
        router.exit()
    }
}
