/*
 * Pairs a property id with a value, which Gson maps to the JSON keys "property" and "value".
 */
package am.telcell.telcellmerchant.entity.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PropertyValue(
    @SerializedName("property")
    val propertyId: String?,
    @SerializedName("value")
    val value: String?
) : Serializable
