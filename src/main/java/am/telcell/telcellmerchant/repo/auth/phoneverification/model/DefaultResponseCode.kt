/*
 * Maps the JSON codes "0" and "1" onto these constants.
 */
package am.telcell.telcellmerchant.repo.auth.phoneverification.model

import com.google.gson.annotations.SerializedName

enum class DefaultResponseCode {
    @SerializedName("0") SUCCESS,
    @SerializedName("1") NOT_FOUND
}
