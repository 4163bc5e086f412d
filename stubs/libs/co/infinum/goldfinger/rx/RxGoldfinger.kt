// Stand-in for co.infinum.goldfinger.rx.RxGoldfinger (Goldfinger library, the Rx API with GoldfingerEvent),
// over Android's FingerprintManager. A device stand-in: encrypt(key, value) keeps the value, after a
// recognised finger, in this app's private SharedPreferences and gives back a random token;
// decrypt(key, token) gives the value back only after another recognised finger and only for the
// token of the last encrypt under that key. The value is stored as is, not encrypted.
@file:Suppress("DEPRECATION") // FingerprintManager, the API this stand-in is built on

package co.infinum.goldfinger.rx

import android.content.Context
import android.content.SharedPreferences
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import io.reactivex.Observable
import java.util.UUID

class RxGoldfinger private constructor(private val context: Context) {

    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun hasFingerprintHardware(): Boolean = fingerprintManager()?.isHardwareDetected == true

    fun hasEnrolledFingerprint(): Boolean = fingerprintManager()?.hasEnrolledFingerprints() == true

    fun encrypt(key: String, value: String): Observable<GoldfingerEvent> =
        authenticate {
            val token = UUID.randomUUID().toString()
            preferences.edit()
                .putString(VALUE_PREFIX + key, value)
                .putString(TOKEN_PREFIX + key, token)
                .apply()
            GoldfingerEvent.OnSuccess(token)
        }

    fun decrypt(key: String, value: String): Observable<GoldfingerEvent> =
        authenticate {
            val stored = preferences.getString(VALUE_PREFIX + key, null)
            if (stored != null && preferences.getString(TOKEN_PREFIX + key, null) == value) {
                GoldfingerEvent.OnSuccess(stored)
            } else {
                GoldfingerEvent.OnError("Nothing stored for this key and token")
            }
        }

    /** Listens for a finger on subscribe; a recognised one ends with onRecognized's event. Disposing stops listening. */
    private fun authenticate(onRecognized: () -> GoldfingerEvent): Observable<GoldfingerEvent> =
        Observable.create { emitter ->
            val manager = fingerprintManager()
            if (manager == null || !manager.isHardwareDetected || !manager.hasEnrolledFingerprints()) {
                emitter.onNext(GoldfingerEvent.OnError("No fingerprint hardware or no enrolled fingerprint"))
                emitter.onComplete()
                return@create
            }
            val cancellation = CancellationSignal()
            emitter.setCancellable { cancellation.cancel() }
            manager.authenticate(null, cancellation, 0, object : FingerprintManager.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
                    emitter.onNext(onRecognized())
                    emitter.onComplete()
                }

                override fun onAuthenticationFailed() {
                    emitter.onNext(GoldfingerEvent.OnNotRecognized(null))
                }

                override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) {
                    emitter.onNext(GoldfingerEvent.OnNotRecognized(helpString?.toString()))
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                    emitter.onNext(GoldfingerEvent.OnError(errString?.toString()))
                    emitter.onComplete()
                }
            }, Handler(Looper.getMainLooper()))
        }

    private fun fingerprintManager(): FingerprintManager? =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) null
        else context.getSystemService(FingerprintManager::class.java)

    class Builder(context: Context) {

        private val context: Context = context.applicationContext ?: context

        fun build(): RxGoldfinger = RxGoldfinger(context)
    }

    private companion object {
        const val PREFERENCES_NAME = "rx_goldfinger"
        const val VALUE_PREFIX = "value."
        const val TOKEN_PREFIX = "token."
    }
}
