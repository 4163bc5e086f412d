/*
 * Sends the entered code to the confirm use case and raises a progress flag while it runs. On
 * success it returns to the bottom container screen. On failure it clears progress and posts a
 * generic error string.
 */
package am.telcell.telcellmerchant.presentation.email.confirm

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter

import androidx.lifecycle.MutableLiveData

/**
 * Tag that lets the shared error callback recognise failures of the confirm request.
 */
private const val SEND_CONFIRM_CODE_CODE = 2

class ChangeEmailConfirmViewModel(
    private val router: AnimatedRouter,
    private val setEmailConfirmUseCase: SetEmailConfirmUseCase,
    private val rm: ResourceManager
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    val errorLiveData = MutableLiveData<String>()
    val progressLiveData = MutableLiveData<Boolean>()

    fun codeEntered(code: String) {
        progressLiveData.value = true
        sendConfirmCode(code) {
            progressLiveData.value = false
            router.backTo(Screens.BottomContainerScreen())
        }
    }

    private fun sendConfirmCode(code: String, success: () -> Unit) {
        execute(setEmailConfirmUseCase.confirmEmailChange(code), this, SEND_CONFIRM_CODE_CODE, success)
    }

    /**
     * Runs as the error handler given to execute. Progress is cleared for any failure, but the
     * message is posted only for this request code.
     */
    override fun invoke(t: Throwable, requestCode: Int?) {
        progressLiveData.value = false
        if (requestCode == SEND_CONFIRM_CODE_CODE) {
            errorLiveData.value = rm.getString(R.string.error)
        }
    }

    fun onBackPressed() {
        router.exit()
    }
}
