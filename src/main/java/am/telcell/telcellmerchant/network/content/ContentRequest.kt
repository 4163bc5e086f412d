/*
 * Request body that names the content key and the language, both defaulting to empty strings.
 */
package am.telcell.telcellmerchant.network.content

import com.google.gson.annotations.SerializedName

data class ContentRequest(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("lang")
    val lang: String = ""
)
