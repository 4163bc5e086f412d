package am.telcell.telcellmerchant.domain.auth.pincodeverification

import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import io.reactivex.Single

class VerifyPinCodeUseCaseImpl(private val preferencesService: PreferencesService) :
    VerifyPinCodeUseCase {

    override fun verifyPin(pinCode: String): Single<Boolean> {
        return Single.fromCallable {
            val savedPin = preferencesService.getPreference(
                "pin_code",
                ""
            )
            when (savedPin.length) {
                // A one-character saved pin is matched against the last digit and, on a match, replaced by the entered code
                1 -> {
                    val isMatch = savedPin == pinCode.last().toString()

                    if (isMatch) {
                        preferencesService.putPreference(
                            "pin_code",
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
