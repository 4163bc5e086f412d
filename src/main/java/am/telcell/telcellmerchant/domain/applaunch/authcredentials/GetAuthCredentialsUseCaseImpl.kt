/*
 * Implements the credentials contract by handing the call straight to the provider repo, so the
 * returned Single, its timing and any error come from there.
 */
package am.telcell.telcellmerchant.domain.applaunch.authcredentials

import am.telcell.telcellmerchant.entity.auth.AuthCredentials
import am.telcell.telcellmerchant.repo.launch.authcredentials.AuthCredentialsProviderRepo
import io.reactivex.Single

class GetAuthCredentialsUseCaseImpl(
    private val authCredentialsProviderRepo: AuthCredentialsProviderRepo
) : GetAuthCredentialsUseCase {

    override fun getCredentials(): Single<AuthCredentials> {
        return authCredentialsProviderRepo.getCredentials()
    }
}
