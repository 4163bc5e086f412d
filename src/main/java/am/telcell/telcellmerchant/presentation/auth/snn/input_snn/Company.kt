/*
 * A company record parsed by Gson that also serves as an item in the company selector list, and is
 * Serializable so it can be put into a Bundle.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.input_snn

import am.telcell.telcellmerchant.presentation.auth.snn.company_selector.COMPANY_TYPE
import am.telcell.telcellmerchant.presentation.auth.snn.company_selector.CompanySelectorAdapterItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Company(
    @SerializedName("regNum")
    val regNum: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("addr")
    val addr: String,
    @SerializedName("person")
    val person: String
) : CompanySelectorAdapterItem, Serializable {
    /**
     * Every Company reports the same COMPANY_TYPE, so all companies share one view type in the
     * selector.
     */
    override val viewType: Int
        get() = COMPANY_TYPE
}
