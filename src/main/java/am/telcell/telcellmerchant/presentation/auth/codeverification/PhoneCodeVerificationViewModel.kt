/*
 * Handles code verification for a phone number. requestSMSCode requests the code through the phone
 * path. onSmsCodeCollected confirms the entered code with AuthorizationRepo and then sends the
 * user to PIN setup.
 */
package am.telcell.telcellmerchant.presentation.auth.codeverification

import am.telcell.telcellmerchant.domain.auth.phoneverification.VerificationUseCase
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.repo.auth.phoneverification.AuthorizationRepo
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter
import io.reactivex.Completable

class PhoneCodeVerificationViewModel(
    private val router: AnimatedRouter,
    private val authorizationRepo: AuthorizationRepo,
    private val phoneVerificationUseCase: VerificationUseCase,
    resourceManager: ResourceManager
) : CodeVerificationViewModel(router, resourceManager) {

    override fun requestSMSCode(username: String): Completable {
        return phoneVerificationUseCase.requestSMSCodeByPhone(username)
    }

    override fun onSmsCodeCollected(username: String, code: String) {
        progressLiveData?.value = true
        // Unlike the email flow, this saves no credentials and checks no preference. Success
        // always leads to Intro followed by PinCodeScreen, and the spinner is cleared only on that
        // success path.
        confirmCode(code) {
            progressLiveData?.value = false
            router.newChain(Screens.IntroScreen(), Screens.PinCodeScreen())
        }
    }

    private fun confirmCode(code: String, success: () -> Unit) {
        execute(authorizationRepo.confirmPhone(code), CODE_VERIFICATION_REQUEST_CODE, success = success)
    }
}
