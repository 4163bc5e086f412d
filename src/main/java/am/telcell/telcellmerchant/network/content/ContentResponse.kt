/*
 * Gson-mapped content payload, where content stays null when the server omits it or sends null.
 */
package am.telcell.telcellmerchant.network.content

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContentResponse(
    @SerializedName("content")
    val content: String? = null
) : Serializable
