/*
 * Updates the auth key by delegating directly to AuthKeyRepo; how the new key is produced is
 * decided entirely by that repo.
 */
package am.telcell.telcellmerchant.domain.auth.companycredentials

import am.telcell.telcellmerchant.repo.auth.codeverification.AuthKeyRepo
import io.reactivex.Completable

class UpdateAuthKeyUseCaseImpl(
    private val authKeyRepo: AuthKeyRepo
) : UpdateAuthKeyUseCase {

    override fun updateAuthKey(): Completable {
        return authKeyRepo.updateAuthKey()
    }

}
