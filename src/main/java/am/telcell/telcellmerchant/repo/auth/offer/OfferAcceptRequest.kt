/*
 * Request body that sends one flag under the OfferAccepted key, true by default.
 */
package am.telcell.telcellmerchant.repo.auth.offer

import com.google.gson.annotations.SerializedName

data class OfferAcceptRequest(
        @SerializedName("OfferAccepted")
        val offerUrl: Boolean = true
)
