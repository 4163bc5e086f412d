package am.telcell.telcellmerchant.entity.history

import com.google.gson.annotations.SerializedName

//{"saldo":true}
data class HistorySaldoRequest(
        @field:SerializedName("saldo") var saldo: Boolean = true)
