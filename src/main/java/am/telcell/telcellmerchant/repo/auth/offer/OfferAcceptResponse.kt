/*
 * Response payload that carries the server's OfferAccepted flag as a Boolean.
 */
package am.telcell.telcellmerchant.repo.auth.offer

import com.google.gson.annotations.SerializedName

data class OfferAcceptResponse(
        @SerializedName("OfferAccepted")
        val offerUrl: Boolean = true
)
