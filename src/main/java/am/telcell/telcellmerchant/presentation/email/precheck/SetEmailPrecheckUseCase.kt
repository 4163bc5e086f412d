/*
 * Contract for an email precheck that signals only completion or error.
 */
package am.telcell.telcellmerchant.presentation.email.precheck

import io.reactivex.Completable

interface SetEmailPrecheckUseCase {
    fun precheckSetEmail(email: String) : Completable
}
