package am.telcell.telcellmerchant.repo.auth.fingerprint

import am.telcell.telcellmerchant.entity.fingerprint.FingerprintStatus
import am.telcell.telcellmerchant.repo.auth.fingerprint.model.FingerprintCredentials

import io.reactivex.subjects.PublishSubject

interface FingerprintRepo {
    /**
     * Statuses arrive on a hot PublishSubject, so subscribers miss any earlier events.
     */
    fun retrieveStatusBy(fingerprintCredentials: FingerprintCredentials): PublishSubject<FingerprintStatus>
}
