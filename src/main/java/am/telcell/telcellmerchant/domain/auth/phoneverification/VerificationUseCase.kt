/*
 * Declares SMS code requests by email or by phone, each returning a Completable.
 */
package am.telcell.telcellmerchant.domain.auth.phoneverification

import io.reactivex.Completable

interface VerificationUseCase {

    fun requestSMSCodeByEmail(email: String): Completable

    fun requestSMSCodeByPhone(phoneNumber: String): Completable
}
