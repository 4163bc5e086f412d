/*
 * Thin wrapper over RxGoldfinger that reports whether fingerprints can be used and passes encrypt
 * and decrypt requests through.
 */
package am.telcell.telcellmerchant.presentation.auth.pincodecreation

import co.infinum.goldfinger.rx.GoldfingerEvent
import co.infinum.goldfinger.rx.RxGoldfinger
import io.reactivex.Observable
import io.reactivex.Single

class FingerprintRepository(
    private val goldfinger: RxGoldfinger

) {


    /**
     * True only when the device has fingerprint hardware and at least one enrolled fingerprint.
     * Both checks run at call time, not on subscription.
     */
    fun getFingerPrintStatus(): Single<Boolean> =
        if (goldfinger.hasFingerprintHardware()) {
            if (goldfinger.hasEnrolledFingerprint()) {
                Single.just(true)
            } else {
                Single.just(false)
            }
        } else {
            Single.just(false)
        }


    fun addValue(key: String, value: String): Observable<GoldfingerEvent> =
        goldfinger.encrypt(key, value)

    fun getDecryptedValue(key: String, value: String): Observable<GoldfingerEvent> =
        goldfinger.decrypt(key, value)


}
