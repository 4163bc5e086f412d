/*
 * Checks the rows the receipt repository builds for a payment or a confirmation. The fourth row is
 * the status: ufpResult 0 gives success in green, 1 gives processing in red and 2 gives error in
 * red. A payment marked as tips puts its amount, formatted as a double, in the first row.
 */
package am.telcell.telcellmerchant.home.receipt

import am.telcell.telcellmerchant.AppTest
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.payment.ConfirmationResponseData
import am.telcell.telcellmerchant.network.history.PaymentHistoryItem
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment

class ReceiptRulesTest : AppTest() {

    @Test
    fun statusAndAmountRowsOfAPayment() {
        val app = RuntimeEnvironment.getApplication()
        val repository = GlobalContext.get().koin.get<IReceiptRepository>()
        // The value is read straight after setReceipt, and the non-null assertion means setReceipt
        // must fill the LiveData before it returns.
        fun rows(receipt: Receipt): List<ReceiptProperty> {
            repository.setReceipt(receipt)
            return repository.getReceiptDetailsLiveData().value!!
        }
        fun payment(json: String) = Gson().fromJson(json, PaymentHistoryItem::class.java)
        val status = app.getString(R.string.status)
        assertEquals(listOf(
            ReceiptProperty(status, app.getString(R.string.success), GREEN_STYLE),
            ReceiptProperty(status, app.getString(R.string.transaction_processing), RED_STYLE),
            ReceiptProperty(status, app.getString(R.string.error), RED_STYLE)
        ), (0..2).map { code -> rows(payment("""{"ufpResult":$code}"""))[3] })
        assertEquals(ReceiptProperty(app.getString(R.string.tips_amount), "300.0", GREEN_STYLE),
            rows(payment("""{"amount":300,"tips":true}"""))[0])
        // A confirmation with paymentStatus 1 also gives a processing row, built with the default
        // style of ReceiptProperty.
        val processing = ConfirmationResponseData().apply { paymentStatus = 1 }
        assertEquals(ReceiptProperty(status, app.getString(R.string.transaction_processing)), rows(processing)[3])
    }
}
