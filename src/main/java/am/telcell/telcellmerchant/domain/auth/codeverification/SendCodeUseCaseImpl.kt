/*
 * Sends credentials by passing them unchanged to SendCredentialsRepo; this class adds no checks,
 * so validation and error handling rest with the repo and the caller.
 */
package am.telcell.telcellmerchant.domain.auth.codeverification

import am.telcell.telcellmerchant.entity.auth.AuthCredentials
import am.telcell.telcellmerchant.repo.auth.codeverification.SendCredentialsRepo
import io.reactivex.Completable

class SendCodeUseCaseImpl(
    private val sendCredentialsRepo: SendCredentialsRepo
) : SendCodeUseCase {

    override fun send(authCredentials: AuthCredentials): Completable {
        return sendCredentialsRepo.sendCredentials(authCredentials)
    }
}
