/*
 * Contract for confirming an e-mail change with a code, returning a Completable.
 */
package am.telcell.telcellmerchant.presentation.email.confirm

import io.reactivex.Completable

interface SetEmailConfirmUseCase {
    fun confirmEmailChange(code: String): Completable
}
