/*
 * Implements the fingerprint use case by passing the credentials straight to FingerprintRepo and
 * returning its ReplaySubject unchanged, so late subscribers still receive statuses already
 * emitted.
 */
package am.telcell.telcellmerchant.domain.auth.fingerprint

import am.telcell.telcellmerchant.entity.fingerprint.FingerprintStatus
import am.telcell.telcellmerchant.repo.auth.fingerprint.FingerprintRepo
import am.telcell.telcellmerchant.repo.auth.fingerprint.model.FingerprintCredentials
import io.reactivex.subjects.ReplaySubject

class UseFingerprintUseCaseImpl(private val fingerprintRepo: FingerprintRepo) : UseFingerprintUseCase {

    override fun useFingerprint(fingerprintCredentials: FingerprintCredentials): ReplaySubject<FingerprintStatus> =
            fingerprintRepo.retrieveStatusBy(fingerprintCredentials)
}
