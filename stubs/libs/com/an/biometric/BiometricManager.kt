// Stand-in for com.an.biometric.BiometricManager (android-biometric library), over Android's
// FingerprintManager: checks that the sensor can be used, then listens for a finger and reports
// the outcome to a BiometricCallback.
// It shows no prompt of its own (it may be given the application context): the texts set on the
// builder are kept with the manager but not displayed.
@file:Suppress("DEPRECATION") // FingerprintManager, the API this stand-in is built on

package com.an.biometric

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper

class BiometricManager private constructor(
    private val context: Context,
    private val title: String?,
    private val subtitle: String?,
    private val description: String?,
    private val negativeButtonText: String?
) {

    fun authenticate(callback: BiometricCallback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onSdkVersionNotSupported()
            return
        }
        val fingerprintManager = context.getSystemService(FingerprintManager::class.java)
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected) {
            callback.onBiometricAuthenticationNotSupported()
            return
        }
        if (!hasPermission(Manifest.permission.USE_FINGERPRINT) && !hasPermission(Manifest.permission.USE_BIOMETRIC)) {
            callback.onBiometricAuthenticationPermissionNotGranted()
            return
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            callback.onBiometricAuthenticationNotAvailable()
            return
        }
        try {
            // This stub listens through FingerprintManager at every API level and shows nothing,
            // unlike the library, which uses the system BiometricPrompt from Android 9 and its own
            // dialog on older versions.
            fingerprintManager.authenticate(null, CancellationSignal(), 0, object : FingerprintManager.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
                    callback.onAuthenticationSuccessful()
                }

                override fun onAuthenticationFailed() {
                    callback.onAuthenticationFailed()
                }

                override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) {
                    callback.onAuthenticationHelp(helpCode, helpString)
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED ||
                        errorCode == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                        callback.onAuthenticationCancelled()
                    } else {
                        callback.onAuthenticationError(errorCode, errString)
                    }
                }
            }, Handler(Looper.getMainLooper()))
        } catch (e: RuntimeException) {
            callback.onBiometricAuthenticationInternalError(e.message)
        }
    }

    private fun hasPermission(permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    class BiometricBuilder(private val context: Context) {

        private var title: String? = null
        private var subtitle: String? = null
        private var description: String? = null
        private var negativeButtonText: String? = null

        fun setTitle(title: String): BiometricBuilder {
            this.title = title
            return this
        }

        fun setSubtitle(subtitle: String): BiometricBuilder {
            this.subtitle = subtitle
            return this
        }

        fun setDescription(description: String): BiometricBuilder {
            this.description = description
            return this
        }

        fun setNegativeButtonText(negativeButtonText: String): BiometricBuilder {
            this.negativeButtonText = negativeButtonText
            return this
        }

        fun build(): BiometricManager =
            BiometricManager(context, title, subtitle, description, negativeButtonText)
    }
}
