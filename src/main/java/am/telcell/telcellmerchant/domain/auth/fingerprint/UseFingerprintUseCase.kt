/*
 * Declares the fingerprint use case, whose one method turns stored credentials into a replaying
 * stream of fingerprint statuses.
 */
package am.telcell.telcellmerchant.domain.auth.fingerprint

import am.telcell.telcellmerchant.entity.fingerprint.FingerprintStatus
import am.telcell.telcellmerchant.repo.auth.fingerprint.model.FingerprintCredentials
import io.reactivex.subjects.ReplaySubject

interface UseFingerprintUseCase {

    fun useFingerprint(fingerprintCredentials: FingerprintCredentials): ReplaySubject<FingerprintStatus>
}
