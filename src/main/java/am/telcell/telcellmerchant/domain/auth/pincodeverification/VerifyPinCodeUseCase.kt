/*
 * Declares checking an entered pin, emitting true or false as a Single.
 */
package am.telcell.telcellmerchant.domain.auth.pincodeverification

import io.reactivex.Single

interface VerifyPinCodeUseCase {

    fun verifyPin(pinCode: String): Single<Boolean>
}
