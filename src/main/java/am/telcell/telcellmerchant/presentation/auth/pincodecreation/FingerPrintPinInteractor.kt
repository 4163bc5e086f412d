/*
 * Ties fingerprint encryption to a stored value. addFingerprint encrypts a value under a fixed key
 * and saves the result in preferences under PIN_HASH. observeFingerprint later reads that saved
 * value and asks the repository to decrypt it, and isFingerrpintInit reports whether anything has
 * been saved.
 */
package am.telcell.telcellmerchant.presentation.auth.pincodecreation

import am.telcell.telcellmerchant.services.sharedpreferences.PIN_HASH
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import co.infinum.goldfinger.rx.GoldfingerEvent
import io.reactivex.Observable
import io.reactivex.Single

class FingerPrintPinInteractor(
    private val fingerPrintRepo: FingerprintRepository,
    private val sharedPreferences: PreferencesService
) {

    private val goldfingerPinKey = "GOLDFINGERPINKEY"

    fun getFingerPrintStatus(): Single<Boolean> {
        return fingerPrintRepo.getFingerPrintStatus()
    }

    /**
     * The preference is read when this method is called, not when the stream is subscribed. A
     * blank value makes the stream fail with RuntimeException instead of decrypting.
     */
    fun observeFingerprint(): Observable<GoldfingerEvent> {
        return Observable.just(
            sharedPreferences.getPreference<String>(
                PIN_HASH,
                ""
            )
        )
            .flatMap { hash ->
                if (hash.isBlank()) {
                    throw RuntimeException()
                } else {
                    fingerPrintRepo.getDecryptedValue(goldfingerPinKey, hash)
                }
            }
    }

    fun addFingerprint(value: String): Observable<String> {
        return fingerPrintRepo.addValue(goldfingerPinKey, value)
            .map {
                // Only a success event stores and emits the encrypted value. An error event fails
                // the stream, and every other event emits an empty string.
                when (it) {
                    is GoldfingerEvent.OnSuccess -> {
                        sharedPreferences.putPreference(PIN_HASH, it.value())
                        return@map it.value()
                    }
                    is GoldfingerEvent.OnError -> throw RuntimeException()
                    else -> return@map ""
                }
            }
    }

    /**
     * Like observeFingerprint, this reads the preference at call time.
     */
    fun isFingerrpintInit(): Single<Boolean> {
        return Single.just(
            sharedPreferences.getPreference<String>(
                PIN_HASH,
                ""
            ).isNotBlank()
        )
    }

}
