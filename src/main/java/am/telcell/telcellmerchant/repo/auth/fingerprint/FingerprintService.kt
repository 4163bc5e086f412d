/*
 * Abstracts starting a biometric check from four prompt texts. Outcomes come back only through the
 * BiometricCallback, since the method returns nothing.
 */
package am.telcell.telcellmerchant.repo.auth.fingerprint

import com.an.biometric.BiometricCallback

interface FingerprintService {
    fun retrieveFingerprintStatusBy(title: String,
                                    subtitle: String,
                                    description: String,
                                    negativeButtonText: String,
                                    callback: BiometricCallback)
}
