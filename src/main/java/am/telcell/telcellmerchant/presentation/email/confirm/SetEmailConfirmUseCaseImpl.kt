/*
 * Confirms an e-mail change by passing the code straight to the authorization repository's
 * confirmNewEmail and returning its Completable unchanged.
 */
package am.telcell.telcellmerchant.presentation.email.confirm

import am.telcell.telcellmerchant.repo.auth.phoneverification.AuthorizationRepo

import io.reactivex.Completable

class SetEmailConfirmUseCaseImpl(private val authRepository: AuthorizationRepo) :
    SetEmailConfirmUseCase {

    override fun confirmEmailChange(code: String): Completable {
        return authRepository.confirmNewEmail(code)
    }
}
