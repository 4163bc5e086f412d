/*
 * Serves SMS code requests for the verification use case by handing the email or phone number to
 * AuthorizationRepo and returning its Completable as is.
 */
package am.telcell.telcellmerchant.domain.auth.phoneverification

import am.telcell.telcellmerchant.repo.auth.phoneverification.AuthorizationRepo
import io.reactivex.Completable

class AuthorizationUseCaseImpl(private val authorizationRepo: AuthorizationRepo)
    : VerificationUseCase {

    override fun requestSMSCodeByEmail(email: String): Completable = authorizationRepo.authByEmail(email)

    override fun requestSMSCodeByPhone(phoneNumber: String): Completable = authorizationRepo.authByPhone(phoneNumber)
}
