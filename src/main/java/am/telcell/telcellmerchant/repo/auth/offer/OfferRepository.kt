/*
 * Contract for fetching the offer document URL, and for reading, accepting or locally setting its
 * confirmation state, as Rx streams.
 */
package am.telcell.telcellmerchant.repo.auth.offer

import io.reactivex.Completable
import io.reactivex.Single

interface OfferRepository {
    fun getOfferUrl(): Single<String>
    fun isOfferConfirmed(): Single<Boolean>
    fun acceptOffer(): Completable
    fun setOfferConfirmedStatus(isConfirmed: Boolean): Completable
}
