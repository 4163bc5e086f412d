/*
 * Declares a contract that sends given auth credentials and signals only completion or error.
 */
package am.telcell.telcellmerchant.domain.auth.codeverification

import am.telcell.telcellmerchant.entity.auth.AuthCredentials
import io.reactivex.Completable

interface SendCodeUseCase {
    fun send(authCredentials: AuthCredentials): Completable
}
