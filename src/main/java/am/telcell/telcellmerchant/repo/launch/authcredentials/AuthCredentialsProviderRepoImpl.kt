/*
 * Reads the saved phone number and pass code from preferences and returns them together as
 * AuthCredentials.
 */
package am.telcell.telcellmerchant.repo.launch.authcredentials

import am.telcell.telcellmerchant.common.extensions.empty
import am.telcell.telcellmerchant.entity.auth.AuthCredentials
import am.telcell.telcellmerchant.services.sharedpreferences.CODE
import am.telcell.telcellmerchant.services.sharedpreferences.PHONE_NUMBER
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import io.reactivex.Single

class AuthCredentialsProviderRepoImpl(
    private val preferencesService: PreferencesService
) : AuthCredentialsProviderRepo {

    override fun getCredentials(): Single<AuthCredentials> {
        // fromCallable puts off both preference reads until subscription, so each subscriber gets
        // the values stored at that moment.
        return Single.fromCallable {
            // When an entry is missing, String.empty() is passed as the default value.
            val phoneNumber = preferencesService.getPreference(PHONE_NUMBER, String.empty())
            val passCode = preferencesService.getPreference(CODE, String.empty())

            AuthCredentials(phoneNumber, passCode)
        }
    }
}
