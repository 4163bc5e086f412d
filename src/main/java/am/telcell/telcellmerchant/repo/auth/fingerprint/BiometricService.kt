/*
 * Implements FingerprintService by starting a check through the com.an.biometric BiometricManager,
 * built from the given texts.
 */
package am.telcell.telcellmerchant.repo.auth.fingerprint

import android.content.Context

import com.an.biometric.BiometricCallback
import com.an.biometric.BiometricManager

class BiometricService(private val context: Context) : FingerprintService {
    override fun retrieveFingerprintStatusBy(title: String, subtitle: String, description: String,
                                             negativeButtonText: String,
                                             callback: BiometricCallback) {
        // A new manager is built from the stored context on every call. Results reach the caller
        // only through callback.
        BiometricManager.BiometricBuilder(context)
                .setTitle(title)
                .setSubtitle(subtitle)
                .setDescription(description)
                .setNegativeButtonText(negativeButtonText)
                .build()
                .authenticate(callback)
    }
}
