/*
 * Retrofit endpoints for the offer document link and for reporting acceptance, each returning a
 * ResponseDataWrapper.
 */
package am.telcell.telcellmerchant.repo.auth.offer

import am.telcell.telcellmerchant.repo.auth.codeverification.model.ResponseDataWrapper

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface OfferService {

    /**
     * By default, posts the literal string "{}" as the body.
     */
    @POST("/clients/shopOffer")
    fun getOfferUrl(@Body empty: String = "{}"): Single<ResponseDataWrapper<OfferResponse>>

    /**
     * By default, the body is OfferAcceptRequest(), so OfferAccepted is sent as true.
     */
    @POST("/clients/setOfferAccepted")
    fun acceptOffer(@Body offerAcceptRequest: OfferAcceptRequest = OfferAcceptRequest()): Single<ResponseDataWrapper<OfferAcceptResponse>>
}
