/*
 * Turns the callback-based FingerprintService into a stream of FingerprintStatus values for
 * FingerprintRepo callers. retrieveStatusBy creates a ReplaySubject and builds a BiometricCallback
 * that maps each callback method to one status pushed onto that subject. It then hands the
 * credential texts and the callback to the service and returns the subject. Each call starts its
 * own check with its own subject and callback, so nothing is shared between calls.
 */
package am.telcell.telcellmerchant.repo.auth.fingerprint

import am.telcell.telcellmerchant.entity.fingerprint.AuthError
import am.telcell.telcellmerchant.entity.fingerprint.AuthFail
import am.telcell.telcellmerchant.entity.fingerprint.AuthHelp
import am.telcell.telcellmerchant.entity.fingerprint.AuthStatusOk
import am.telcell.telcellmerchant.entity.fingerprint.BiomAuthError
import am.telcell.telcellmerchant.entity.fingerprint.FingerprintStatus
import am.telcell.telcellmerchant.entity.fingerprint.HardwareNotSupported
import am.telcell.telcellmerchant.entity.fingerprint.NotAvailable
import am.telcell.telcellmerchant.entity.fingerprint.PermissionNotGranted
import am.telcell.telcellmerchant.entity.fingerprint.SdkNotSupported
import am.telcell.telcellmerchant.entity.fingerprint.UserCancelled
import am.telcell.telcellmerchant.repo.auth.fingerprint.model.FingerprintCredentials

import com.an.biometric.BiometricCallback

import io.reactivex.subjects.ReplaySubject

/**
 * The service is injected, so the status mapping can be tested with any FingerprintService, not
 * only BiometricService.
 */
class FingerprintRepoImpl(private val fingerprintService: FingerprintService) : FingerprintRepo {

    override fun retrieveStatusBy(fingerprintCredentials: FingerprintCredentials): ReplaySubject<FingerprintStatus> {
        // A ReplaySubject replays every status to each subscriber. The subject is never completed, so
        // it stays open after success or failure.
        val statusSubject = ReplaySubject.create<FingerprintStatus>()
        // The callback captures statusSubject and is its only producer. It sends one onNext per
        // service callback and never calls onError.
        val callback = object : BiometricCallback {
            override fun onSdkVersionNotSupported() {
                statusSubject.onNext(FingerprintStatus(SdkNotSupported))
            }

            override fun onBiometricAuthenticationPermissionNotGranted() {
                statusSubject.onNext(FingerprintStatus(PermissionNotGranted))
            }

            override fun onAuthenticationCancelled() {
                statusSubject.onNext(FingerprintStatus(UserCancelled))
            }

            // The library's error text is kept inside BiomAuthError and may be null.
            override fun onBiometricAuthenticationInternalError(error: String?) {
                statusSubject.onNext(FingerprintStatus(BiomAuthError(error)))
            }

            override fun onBiometricAuthenticationNotSupported() {
                statusSubject.onNext(FingerprintStatus(HardwareNotSupported))
            }

            // errorCode and errString are dropped, so every authentication error maps to the same
            // AuthError status.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                statusSubject.onNext(FingerprintStatus(AuthError))
            }

            // Unlike the error case, this keeps both the help code and its text in AuthHelp.
            override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) {
                statusSubject.onNext(FingerprintStatus(AuthHelp(helpCode, helpString)))
            }

            override fun onAuthenticationSuccessful() {
                statusSubject.onNext(FingerprintStatus(AuthStatusOk))
            }

            // Nothing here ends the stream on AuthFail, so later statuses from the same callback
            // still reach subscribers.
            override fun onAuthenticationFailed() {
                statusSubject.onNext(FingerprintStatus(AuthFail))
            }

            override fun onBiometricAuthenticationNotAvailable() {
                statusSubject.onNext(FingerprintStatus(NotAvailable))
            }
        }
        // A status reported synchronously during this call is emitted before the caller holds the
        // subject; the subject replays it.
        fingerprintService.retrieveFingerprintStatusBy(
                fingerprintCredentials.title,
                fingerprintCredentials.subtitle,
                fingerprintCredentials.description,
                fingerprintCredentials.negativeButtonText,
                callback)
        // The caller gets the subject itself rather than an Observable view, so it could also push
        // statuses onto it.
        return statusSubject
    }
}
