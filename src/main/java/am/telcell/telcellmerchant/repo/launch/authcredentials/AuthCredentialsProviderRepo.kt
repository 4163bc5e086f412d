/*
 * Declares a deferred read of the stored phone number and pass code.
 */
package am.telcell.telcellmerchant.repo.launch.authcredentials

import am.telcell.telcellmerchant.entity.auth.AuthCredentials
import io.reactivex.Single

interface AuthCredentialsProviderRepo {
    fun getCredentials(): Single<AuthCredentials>
}
