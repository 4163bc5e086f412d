package am.telcell.telcellmerchant.presentation.applaunch

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.common.extensions.empty
import am.telcell.telcellmerchant.domain.applaunch.authcredentials.GetAuthCredentialsUseCase
import am.telcell.telcellmerchant.entity.auth.AuthCredentials
import androidx.lifecycle.MutableLiveData

/**
 * Tags the credentials load so that WelcomePinNavigatorViewModel.invoke can recognise its errors.
 */
const val AUTH_CREDENTIAL_CODE = 1

class WelcomePinNavigatorViewModel(
  private val getAuthCredentialsUseCase: GetAuthCredentialsUseCase
) : BaseViewModel(), (Throwable, Int?) -> Unit {

  /**
   * Provide credentials for observer
   */
  var credentialsProviderLiveData: MutableLiveData<AuthCredentials>? = null

  /**
   * Load the stored credentials and pass them to the observer
   */
  fun navigateToPinVerification() {
    getCredentials {
      // Nothing is emitted while credentialsProviderLiveData is still null.
      credentialsProviderLiveData?.value = it
    }
  }

  /**
   * Get credentials and pass them to [success]
   */
  private fun getCredentials(success: (AuthCredentials) -> Unit) {
    // The request code lets invoke recognise this load's failure.
    getAuthCredentialsUseCase.getCredentials()
      .execute(error = this, success = success, requestCode = AUTH_CREDENTIAL_CODE)
  }

  /**
   * Provide empty credentials on error
   */
  override fun invoke(@Suppress("UNUSED_PARAMETER") t: Throwable, requestCode: Int?) {
    // Errors carrying any other request code are ignored and post nothing.
    when (requestCode) {
      AUTH_CREDENTIAL_CODE -> {
        // On failure the observer still receives credentials, with both fields built from
        // String.empty().
        credentialsProviderLiveData?.value = AuthCredentials(String.empty(), String.empty())
      }
    }
  }
}
