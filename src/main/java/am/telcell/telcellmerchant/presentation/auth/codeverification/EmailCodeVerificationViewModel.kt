/*
 * Completes code verification for an account identified by email. requestSMSCode asks for the code
 * through the email path. Once the user enters it, onSmsCodeCollected saves the credentials, then
 * loads company credentials, then restarts navigation. Each step runs through the inherited
 * execute with its own request code, and a step starts only after the previous one succeeds.
 */
package am.telcell.telcellmerchant.presentation.auth.codeverification

import am.telcell.telcellmerchant.domain.auth.codeverification.SendCodeUseCase
import am.telcell.telcellmerchant.domain.auth.companycredentials.GetCompanyCredentialsUseCase
import am.telcell.telcellmerchant.domain.auth.phoneverification.VerificationUseCase
import am.telcell.telcellmerchant.entity.auth.AuthCredentials
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.services.sharedpreferences.ADDITIONAL_INFO_REQUIRED
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import am.telcell.telcellmerchant.utils.AnimatedRouter
import io.reactivex.Completable

class EmailCodeVerificationViewModel(
    private val router: AnimatedRouter,
    private val sendCodeUseCase: SendCodeUseCase,
    private val getCompanyCredentials: GetCompanyCredentialsUseCase,
    private val phoneVerificationUseCase: VerificationUseCase,
    private val preferencesService: PreferencesService,
    resourceManager: ResourceManager
) : CodeVerificationViewModel(router, resourceManager) {

    override fun requestSMSCode(username: String): Completable {
        return phoneVerificationUseCase.requestSMSCodeByEmail(username)
    }

    override fun onSmsCodeCollected(username: String, code: String) {
        progressLiveData?.value = true
        // The nested lambdas chain the calls: company credentials are fetched only after
        // sendCodeUseCase.send succeeds, and the spinner is cleared only in the inner success
        // callback.
        sendCredentials(AuthCredentials(username, code)) { getCompanyCredentials {
            progressLiveData?.value = false
            // The preference defaults to false, so a user with no stored flag goes straight to PIN
            // setup; when it is true, phone verification comes first.
            val nextScreen = if (preferencesService.getPreference(ADDITIONAL_INFO_REQUIRED, false))
                Screens.PhoneVerificationScreen()
            else
                Screens.PinCodeScreen()
            router.newChain(Screens.IntroScreen(), nextScreen)
        } }
    }

    private fun sendCredentials(authCredentials: AuthCredentials, success: () -> Unit) {
        execute(sendCodeUseCase.send(authCredentials), AUTH_CREDENTIALS_SAVE_REQUEST_CODE, success = success)
    }

    private fun getCompanyCredentials(success: () -> Unit) {
        execute(getCompanyCredentials.getCompanyCredentials(), GET_CREDENTIALS_REQUEST_CODE, success = success)
    }
}
