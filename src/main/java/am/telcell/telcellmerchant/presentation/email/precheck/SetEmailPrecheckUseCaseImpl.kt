/*
 * Implements the precheck by passing the email directly to AuthorizationRepo.setEmail, so
 * completion, errors and threading all come from the repository.
 */
package am.telcell.telcellmerchant.presentation.email.precheck

import am.telcell.telcellmerchant.repo.auth.phoneverification.AuthorizationRepo
import io.reactivex.Completable

class SetEmailPrecheckUseCaseImpl(private val authRepo: AuthorizationRepo) : SetEmailPrecheckUseCase {
    override fun precheckSetEmail(email: String): Completable {
        return authRepo.setEmail(email)
    }
}
