/*
 * Checks the payment and invoice rules through view models and repositories from the global Koin
 * container, with the network replaced by two in-memory services. FormService records the last
 * form body sent and answers with fixed text, so a test can assert both the request a repository
 * builds and how it reads a key=value answer. Coupons returns a preset Retrofit Response, so each
 * HTTP code can be mapped in turn. Tests that sign requests first store an account with
 * signedInAs, because the issuer in each form is that account's e-mail, and blocking calls run on
 * the io scheduler.
 */
package am.telcell.telcellmerchant.home.scan_wallet

import am.telcell.telcellmerchant.AppTest
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.exception.AuthException
import am.telcell.telcellmerchant.common.exception.CouponNotFoundException
import am.telcell.telcellmerchant.entity.invoice.Invoice
import am.telcell.telcellmerchant.home.scan.Repository.ScanRepository
import am.telcell.telcellmerchant.home.scan_wallet.Repository.CheckInvoiceRepository
import am.telcell.telcellmerchant.home.scan_wallet.Repository.InvoiceShopRepositoryImpl
import am.telcell.telcellmerchant.home.scan_wallet.ViewModel.CreateInvoiceViewModel
import am.telcell.telcellmerchant.home.scan_wallet.ViewModel.ScanQrViewModel
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.network.coupons.CouponService
import am.telcell.telcellmerchant.network.coupons.entities.CouponActivationData
import am.telcell.telcellmerchant.network.coupons.entities.CouponsHistoryList
import am.telcell.telcellmerchant.network.scan_wallet.InvoiceShopService
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.services.db.room.user.UserAccount
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import retrofit2.Response
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.commands.Forward

/** The rules the payment and invoice screens rest on. */
class PaymentRulesTest : AppTest() {

    /**
     * A getter, so each use reads whatever container is current at that moment.
     */
    private val koin get() = GlobalContext.get().koin

    @Test
    fun scannedCodeIsWalletOrCoupon() {
        // Collects the screen of every Forward command. A scan that navigates adds to the list;
        // one that does not leaves it empty.
        val opened = mutableListOf<Any>()
        koin.get<NavigatorHolder>().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out ru.terrakok.cicerone.commands.Command>) {
                commands.filterIsInstance<Forward>().forEach { opened += it.screen }
            }
        })
        // A 13-digit number and a code starting with "tc" are both opened as wallets in the
        // invoice form.
        for (code in listOf("1234567890123", "tc12")) {
            koin.get<ScanQrViewModel>().qrScanned(code)
            // removeLast empties the list between rounds and throws if nothing was opened, so the
            // final isEmpty sees only the phone-number scan.
            assertTrue(code, opened.removeLast() is Screens.CreateInvoiceScreen)
        }
        val viewModel = koin.get<ScanQrViewModel>()
        // A phone number does not open the form; progress is set at once and the outcome arrives
        // later as an error flag.
        viewModel.qrScanned("+37491123456")
        assertEquals(true, viewModel.progressLiveData.value)
        waitUntil { viewModel.errorLiveData.value == true } // a coupon, refused: no coupon use point here
        assertTrue(opened.isEmpty())
    }

    @Test
    fun invoiceFormIsValidated() {
        val fill = RuntimeEnvironment.getApplication().getString(R.string.fill_all_fields)
        // Refused: the bare prefix, eleven characters, letters after the prefix, a blank amount
        // with a valid phone, and a five-character tc code. Each sets the fill-all-fields message
        // and never switches progress on.
        val refused = listOf("+374" to "100", "+3749112345" to "100", "+374abcdefgh" to "100",
            "+37491123456" to " ", "tc123" to "100")
        for ((wallet, amount) in refused) {
            val viewModel = koin.get<CreateInvoiceViewModel>()
            viewModel.createInvoice(wallet, amount, "")
            assertEquals(wallet, fill, viewModel.errorMessageLiveData.value)
            assertNull(wallet, viewModel.progressLiveData.value)
        }
        // A valid phone with an amount, and a fifteen-character tc code even with an empty amount,
        // pass validation and switch progress on.
        for ((wallet, amount) in listOf("+37491123456" to "100", "tc0000000000001" to "")) {
            val viewModel = koin.get<CreateInvoiceViewModel>()
            viewModel.createInvoice(wallet, amount, "")
            assertNull(wallet, viewModel.errorMessageLiveData.value)
            assertEquals(wallet, true, viewModel.progressLiveData.value)
        }
    }

    @Test
    fun invoiceStatusIsReadFromTheKeyValueAnswer() {
        signedInAs("rules@example.am")
        // The answer has one key=value per line. A description of "a=b" survives whole, so only
        // the first '=' splits a line, and the zone in parentheses after valid_time is dropped.
        val service = FormService("invoice=7\nstatus=PAID\nsum=1500\nbuyer=+37491000001\ndescription=a=b\n" +
            "valid_time=2024-05-01 10:00:00 (Asia/Yerevan)\n")
        val paid = status(service)
        // The check request is a form with the stored e-mail URL-encoded as issuer, then the
        // invoice id, then a checksum.
        assertTrue(service.sent.startsWith("check_bill:issuer=rules%40example.am&invoice=7&checksum="))
        // Field mapping: status, sum as a double, buyer to publicTradeMark, invoice to paymentId,
        // description to paymentDetailValue, and valid_time to created.
        assertEquals(listOf("PAID", 1500.0, "+37491000001", "7", "a=b", "2024-05-01 10:00:00"),
            listOf(paid.status, paid.amount, paid.publicTradeMark, paid.paymentId, paid.paymentDetailValue, paid.created))
        // An unparsable sum becomes 0.0, and a valid_time that is not a date and time leaves
        // created empty, while NEW is kept.
        val waiting = status(FormService("status=NEW\nsum=x\nvalid_time=soon\n"))
        assertEquals(listOf("NEW", 0.0, ""), listOf(waiting.status, waiting.amount, waiting.created))
        assertEquals("", status(FormService("status=REJECTED\n")).status) // not NEW: shown as not paid
    }

    @Test
    fun couponAnswerCodes() {
        val used = """{"couponId":"7700000001","campaignTitle":"Coffee","discount":"150","useTime":1}"""
        // A successful response gives the coupon as unused. A 409 whose body is the coupon JSON
        // gives it as already used, with the discount shown in AMD.
        val fresh = ScanRepository(Coupons(Response.success(CouponActivationData(couponId = "7700000001"))))
            .activate("7700000001").blockingGet()
        assertEquals(listOf("7700000001", false), listOf(fresh.couponId, fresh.isUsed))
        val again = ScanRepository(Coupons(Response.error(409, used.toResponseBody("application/json".toMediaType()))))
            .activate("7700000001").blockingGet()
        assertEquals(listOf("7700000001", true, "150 AMD"), listOf(again.couponId, again.isUsed, again.getDiscount()))
        // Other codes map to exceptions: 404 to CouponNotFoundException, 403 to AuthException and
        // 500 to RuntimeException. The class is compared exactly, so a subclass would fail.
        for ((code, error) in listOf(404 to CouponNotFoundException::class.java, 403 to AuthException::class.java,
                500 to RuntimeException::class.java)) {
            val failure = ScanRepository(Coupons(Response.error(code, "{}".toResponseBody(null))))
                .activate("7700000009").test().errors().single()
            assertEquals(code.toString(), error, failure.javaClass)
        }
    }

    @Test
    fun cancelRequestFollowsInvoiceStatus() {
        signedInAs("rules@example.am")
        // The shop key stored here is the first part of the checksum input, followed by the e-mail
        // and the invoice id.
        koin.get<PreferencesService>().putPreference("SHOP_API_KEY", "k")
        val service = FormService("")
        val repository = InvoiceShopRepositoryImpl(service, koin.get(), koin.get())
        // Status 1 sends cancel_bill and status 0 sends clear_bill. In both, the invoice field
        // comes first and the checksum is the MD5 of key, e-mail and invoice id joined together.
        repository.cancelInvoice(Invoice("", 1.0, "15", status = 1)).subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals("invoice=15&cancel_bill:issuer=rules%40example.am&checksum=${md5("krules@example.am15")}", service.sent)
        repository.cancelInvoice(Invoice("", 1.0, "16", status = 0)).subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals("invoice=16&clear_bill:issuer=rules%40example.am&checksum=${md5("krules@example.am16")}", service.sent)
    }

    // --- helpers used only here ---

    private fun status(service: InvoiceShopService) = CheckInvoiceRepository(service, koin.get(), koin.get())
        .checkInvoiceStatus("7").subscribeOn(Schedulers.io()).blockingFirst()

    /** The account the sign-in stores (only its e-mail is read here). */
    private fun signedInAs(email: String) {
        // Runs the DAO write on io and blocks until it is done; only the e-mail field is filled.
        Single.fromCallable { koin.get<BaseDbService>().userAccountDao().set(UserAccount("1", "", "", "", email)) }
            .subscribeOn(Schedulers.io()).blockingGet()
    }

    /**
     * The same 32-digit zero-padded hex MD5 that the repositories put in the checksum field.
     */
    private fun md5(text: String) = String.format("%032x",
        java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray())))

    /** /invoices answering with the text and keeping the last form sent. */
    private class FormService(private val answer: String) : InvoiceShopService {
        // Overwritten by each call, so only the most recent request can be asserted.
        var sent = ""
        // Writes the body into an okio Buffer and reads it back as UTF-8, capturing the exact form
        // text.
        private fun take(request: RequestBody) { sent = Buffer().also { request.writeTo(it) }.readUtf8() }
        // fromCallable defers the capture until subscription, so sent changes only when the
        // repository's chain actually runs.
        override fun createInvoice(request: RequestBody): Single<String> = Single.fromCallable { take(request); answer }
        override fun cancelInvoice(request: RequestBody): Single<ResponseBody> =
            Single.fromCallable { take(request); answer.toResponseBody(null) }
        override fun checkInvoiceStatus(request: RequestBody): Single<ResponseBody> =
            Single.fromCallable { take(request); answer.toResponseBody(null) }
    }

    /** /coupons/coupon/{id} answering with the response. */
    private class Coupons(private val response: Response<CouponActivationData>) : CouponService {
        /**
         * Ignores the header and the coupon id; every activation returns the preset response.
         */
        override fun activateCoupon(authHeader: String, couponId: String): Single<Response<CouponActivationData>> =
            Single.just(response)
        override fun getCouponsHistory(authHeader: String): Call<CouponsHistoryList> = throw UnsupportedOperationException()
    }
}
