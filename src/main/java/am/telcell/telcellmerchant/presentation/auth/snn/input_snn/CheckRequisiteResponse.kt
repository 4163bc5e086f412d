/*
 * Gson-mapped reply with a result string and the list of companies read from the "companies" key.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.input_snn

import com.google.gson.annotations.SerializedName

data class CheckRequisiteResponse(
    @SerializedName("result")
    val result: String,
    @SerializedName("companies")
    val companyList: List<Company>
)
