/*
 * Server payload that gives the offer document link, read from the pdfUrl key.
 */
package am.telcell.telcellmerchant.repo.auth.offer

import com.google.gson.annotations.SerializedName

class OfferResponse(
        @SerializedName("pdfUrl")
        val offerUrl: String
)
