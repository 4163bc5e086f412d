package am.telcell.telcellmerchant.domain.auth.pincodeverification

import am.telcell.telcellmerchant.services.sharedpreferences.PIN_CODE
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import io.reactivex.Single

class VerifyPinCodeUseCaseImpl(private val preferencesService: PreferencesService) :
    VerifyPinCodeUseCase {

    override fun verifyPin(pinCode: String): Single<Boolean> {
        return Single.fromCallable {
            val savedPin = preferencesService.getPreference(
                PIN_CODE,
                ""
            )
            when (savedPin.length) {
                // A one-character saved pin must equal the whole entered code and, on a match, is stored again
                1 -> {
                    val isMatch = savedPin == pinCode

                    if (isMatch) {
                        preferencesService.putPreference(
                            PIN_CODE,
                            pinCode
                        )
                    }

                    isMatch
                }
                // No saved pin accepts any code
                else -> savedPin == "" || savedPin == pinCode
            }
        }
    }
}
