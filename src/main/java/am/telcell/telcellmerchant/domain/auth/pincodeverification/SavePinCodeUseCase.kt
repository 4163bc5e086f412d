/*
 * Declares storing a pin code, with completion reported through a Completable.
 */
package am.telcell.telcellmerchant.domain.auth.pincodeverification

import io.reactivex.Completable

interface SavePinCodeUseCase {

    fun savePinCode(pinCode: String): Completable
}
