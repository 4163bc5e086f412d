/*
 * Generic envelope holding a payload of type T under the JSON data key.
 */
package am.telcell.telcellmerchant.repo.auth.codeverification.model

import com.google.gson.annotations.SerializedName

class ResponseDataWrapper<T> {
    @SerializedName("data")
    var data: T? = null
    /**
     * Kotlin callers can only read it, while Gson writes the field directly.
     */
    private set
}
