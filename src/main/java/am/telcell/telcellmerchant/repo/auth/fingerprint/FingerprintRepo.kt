package am.telcell.telcellmerchant.repo.auth.fingerprint

import am.telcell.telcellmerchant.entity.fingerprint.FingerprintStatus
import am.telcell.telcellmerchant.repo.auth.fingerprint.model.FingerprintCredentials

import io.reactivex.subjects.ReplaySubject

interface FingerprintRepo {
    /**
     * Statuses arrive on a ReplaySubject, so a subscriber also gets those reported before it subscribed.
     */
    fun retrieveStatusBy(fingerprintCredentials: FingerprintCredentials): ReplaySubject<FingerprintStatus>
}
