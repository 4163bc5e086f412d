/*
 * Stores the given pin under the PIN_CODE key, which VerifyPinCodeUseCaseImpl reads; the write
 * sits inside Completable.fromCallable, so it happens only on subscription.
 */
package am.telcell.telcellmerchant.domain.auth.pincodeverification

import am.telcell.telcellmerchant.services.sharedpreferences.PIN_CODE
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import io.reactivex.Completable

class SavePinCodeUseCaseImpl(private val preferencesService: PreferencesService) : SavePinCodeUseCase {

    override fun savePinCode(pinCode: String): Completable {
        return Completable.fromCallable {
            preferencesService.putPreference(
                PIN_CODE,
                pinCode
            )
        }
    }
}
