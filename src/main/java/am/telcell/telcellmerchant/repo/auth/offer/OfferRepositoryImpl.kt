/*
 * Combines network calls with a locally stored OFFER_CONFIRMED preference. Accepting calls the
 * server first and records the flag only on success, while confirmation status is read from and
 * written to preferences alone.
 */
package am.telcell.telcellmerchant.repo.auth.offer

import am.telcell.telcellmerchant.services.sharedpreferences.OFFER_CONFIRMED
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService

import io.reactivex.Completable
import io.reactivex.Single

class OfferRepositoryImpl(
        private val preferencesService: PreferencesService,
        private val offerService: OfferService
) : OfferRepository {

    /**
     * Yields an empty string when the wrapper's data is null, so subscribers never receive null.
     */
    override fun getOfferUrl(): Single<String> =
            offerService.getOfferUrl().map { it.data?.offerUrl ?: "" }

    /**
     * Preferences are read lazily at each subscription, and the result is false if the flag was
     * never stored.
     */
    override fun isOfferConfirmed(): Single<Boolean> {
        return Single.fromCallable {
            preferencesService.getPreference(OFFER_CONFIRMED, false)
        }
    }

    /**
     * A network error skips doOnSuccess, leaving the stored flag unchanged.
     */
    override fun acceptOffer(): Completable =
            offerService.acceptOffer()
                    .doOnSuccess { preferencesService.putPreference(OFFER_CONFIRMED, true) }
                    .ignoreElement()

    override fun setOfferConfirmedStatus(isConfirmed: Boolean): Completable =
            Completable.fromCallable { preferencesService.putPreference(OFFER_CONFIRMED, isConfirmed) }

}
