package am.telcell.telcellmerchant.presentation.bank

import am.telcell.telcellmerchant.AppTest
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.home.scan_wallet.view.HandleTransactionResultUseCase
import am.telcell.telcellmerchant.services.ResourceManager
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext

/** The confirm answer's result code picks the result screen's texts: "0" success, "-10" processing, else error. */
class BankTransferResultCodesTest : AppTest() {

    @Test
    fun confirmResultCodesReachTheResultScreen() {
        signUp("r33@example.am")
        val koin = GlobalContext.get().koin
        val rm = koin.get<ResourceManager>()
        // A transfer the backend does not know is answered "1": a result to show, not a failure.
        val unknown = koin.get<BankTransferRepository>().confirmTransfer(BankTransferPrecheckResponse(transCode = "0"))
            .subscribeOn(Schedulers.io()).blockingGet()
        assertEquals("1", unknown.result)
        val texts = koin.get<HandleTransactionResultUseCase>()
        fun shown(code: String) = unknown.copy(result = code).let {
            texts.getResultTitle(it).blockingGet() to texts.getResultSubTitle(it).blockingGet()
        }
        assertEquals(rm.getString(R.string.error) to "", shown("1"))
        assertEquals(rm.getString(R.string.transaction_processing) to "", shown("-10"))
        assertEquals(rm.getString(R.string.transaction_success) to rm.getString(R.string.result_coming_soon), shown("0"))
    }
}
