package am.telcell.telcellmerchant.domain.auth.fingerprint

import am.telcell.telcellmerchant.entity.fingerprint.FingerprintStatus
import am.telcell.telcellmerchant.repo.auth.fingerprint.model.FingerprintCredentials
import io.reactivex.subjects.PublishSubject

interface UseFingerprintUseCase {

    fun useFingerprint(fingerprintCredentials: FingerprintCredentials): PublishSubject<FingerprintStatus>
}
