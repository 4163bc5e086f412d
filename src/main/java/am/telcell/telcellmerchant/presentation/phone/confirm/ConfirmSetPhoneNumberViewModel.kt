/*
 * Handles the SMS code step that confirms a new phone. Entering the code shows progress and sends
 * the confirmation. It then asks which flow started the phone change and routes back to match it.
 * A failure in either request hides progress and posts a generic error text.
 */
package am.telcell.telcellmerchant.presentation.phone.confirm

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.presentation.phone.SetPhoneUseCase
import am.telcell.telcellmerchant.presentation.profile.BankAccountTransfer
import am.telcell.telcellmerchant.presentation.profile.CheckSetPhoneFlowUseCase
import am.telcell.telcellmerchant.presentation.profile.PhoneSet
import am.telcell.telcellmerchant.presentation.profile.PhoneSetStartPoint
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter
import androidx.lifecycle.MutableLiveData

/**
 * Both requests pass this request code, and the error handler ignores it, so the two requests need
 * no distinct values.
 */
private const val SEND_CODE_CODE = 2

/**
 * The class has the function type (Throwable, Int) -> Unit, so it passes itself to execute as the
 * error callback.
 */
class ConfirmSetPhoneNumberViewModel(
	private val transCode: String,
	private val phoneNumber: String,
	private val phoneUseCase: SetPhoneUseCase,
	private val resourceManager: ResourceManager,
	private val checkSetPhoneFlowUseCase: CheckSetPhoneFlowUseCase,
	private val router: AnimatedRouter,
) : BaseViewModel(), (Throwable, Int) -> Unit {

	val progressLiveData = MutableLiveData<Boolean>()
	val errorLiveData = MutableLiveData<String>()

	fun onSmsCodeCollected(confirmCode: String) {
		progressLiveData.value = true
		sendCode(ConfirmSetPhoneNumberRequest(transCode, confirmCode)) {
			// Runs only after the confirmation succeeds; start points not matched below lead to no
			// navigation.
			getNextScreen { nextScreen ->
				when (nextScreen) {
					is BankAccountTransfer -> router.backToScreenAndAddChain(
						Screens.BottomContainerScreen(),
						Screens.BankTransferPrecheckScreen(),
						true
					)
					is PhoneSet -> router.backTo(Screens.BottomContainerScreen())
				}
			}
		}
	}

	private fun sendCode(request: ConfirmSetPhoneNumberRequest, success: () -> Unit) {
		execute(phoneUseCase.confirmSetPhoneNumber(phoneNumber, request), this, SEND_CODE_CODE, success)
	}

	private fun getNextScreen(success: (PhoneSetStartPoint) -> Unit) {
		execute(checkSetPhoneFlowUseCase.getStartPointForPhoneSet(), this, SEND_CODE_CODE, success)
	}

	// Error handler for the requests started through execute
	override fun invoke(t: Throwable, requestCode: Int) {
		progressLiveData.value = false
		errorLiveData.value = resourceManager.getString(R.string.error)
	}

	/**
	 * Leaves the screen without sending any request.
	 */
	fun onBackPressed() {
		router.exit()
	}
}
