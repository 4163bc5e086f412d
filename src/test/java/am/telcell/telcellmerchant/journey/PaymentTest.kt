/*
 * Walks the home tab: the balance and logo, the recent-transactions list, taking payments by
 * scanned wallet or typed phone, and redeeming scanned coupons. The camera is replaced by scan,
 * which renders text as a QR code, decodes it with ZXing and posts the result to the barcode
 * view's own handler, so the app's scan callback runs as it would on a device. The test backend
 * plays the customer, paying or rejecting invoices whose ids are looked up through its tester
 * listing. Result screens are read through their header drawable and row values. allowCamera has
 * to follow the first tap that opens the scanner.
 */
package am.telcell.telcellmerchant.journey

import am.telcell.telcellmerchant.AppTest
import am.telcell.telcellmerchant.MainActivity
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.payment.HistoryPaymentItem
import am.telcell.telcellmerchant.home.HomeFragment
import am.telcell.telcellmerchant.home.HomeScanFragment
import am.telcell.telcellmerchant.home.history.adapter.HistoryTransactionAdapter
import am.telcell.telcellmerchant.home.receipt.ReceiptFragment
import am.telcell.telcellmerchant.home.scan_wallet.view.CheckInvoiceStatusFragment
import am.telcell.telcellmerchant.home.scan_wallet.view.CreateInvoiceFragment
import am.telcell.telcellmerchant.home.scan_wallet.view.ResultFragment
import am.telcell.telcellmerchant.home.scan_wallet.view.ScanQrFragment
import am.telcell.telcellmerchant.presentation.BottomContainerFragment
import am.telcell.telcellmerchant.services.sharedpreferences.ENCRYPTED_CODE
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import android.Manifest
import android.content.pm.PackageManager
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.CompoundBarcodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** Home, taking payments by scanned wallet or typed phone, coupons. */
class PaymentTest : AppTest() {

    @Test
    fun homeShowsShopLogoAndBalanceAndRefreshes() {
        val activity = signUp("home11@example.am").get()
        val home = shown(activity, HomeFragment::class.java)
        // A new merchant's balance starts at zero.
        waitUntil { home.text(R.id.merchantBalanceTxt) == "0 AMD" && home.text(R.id.merchantTitleTxt) == "Shop One" }
        waitUntil { home.findViewById<ImageView>(R.id.logoMerchantImg).drawable != null }

        // A customer pays an invoice while home shows; refresh shows the new balance.
        assertTrue(backend.pay(bill("91000011", "1500")))
        home.click(R.id.refreshBalanceBtn)
        waitUntil { home.text(R.id.merchantBalanceTxt) == "1500 AMD" }

        // A request the backend refuses shows the error.
        GlobalContext.get().koin.get<PreferencesService>().putPreference(ENCRYPTED_CODE, "0000")
        home.click(R.id.refreshBalanceBtn)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Something went wrong" }
    }

    @Test
    fun recentTransactionsAreTheLastTenAndOpenTheirReceipts() {
        val activity = signUp("home12@example.am").get()
        val home = shown(activity, HomeFragment::class.java)
        val scanTab = shown(activity, HomeScanFragment::class.java)
        val recent = scanTab.findViewById<RecyclerView>(R.id.historyRv)
        // Eleven payments, for phones ending 10 through 20, so there is one more payment than the
        // list shows.
        for (i in 10..20) backend.pay(bill("910001$i", "100"))
        home.click(R.id.refreshBalanceBtn)
        waitUntil { recent.adapter?.itemCount == 10 } // payments only, no day header

        backend.pay(bill("91000121", "999"))
        home.click(R.id.refreshBalanceBtn)
        val items = (recent.adapter as HistoryTransactionAdapter).historyList
        waitUntil { items.any { (it as HistoryPaymentItem).historyPayment.amountReceived == 999.0 } }
        // After a twelfth payment the list still holds ten entries, and one of them is the 999
        // payment.
        assertEquals(10, items.size)
        scanTab.clickRow(R.id.historyRv, 0)
        val receipt = waitForScreen(activity, ReceiptFragment::class.java)
        waitUntil { receipt.findViewById<RecyclerView>(R.id.receiptRv).childCount > 0 }
    }

    @Test
    fun scannedWalletGetsPaidAndRejectedInvoices() {
        val activity = signUp("pay13@example.am").get()
        shown(activity, HomeScanFragment::class.java).click(R.id.scanWalletBtn)
        allowCamera(activity)

        var scanner = waitForScreen(activity, ScanQrFragment::class.java)
        // The first scan opens the form. The toolbar's first ImageButton goes back to the scanner,
        // so the wallet is scanned a second time.
        scan(scanner, "tc0000000000013")
        var form = waitForScreen(activity, CreateInvoiceFragment::class.java)
        form.findViewById<Toolbar>(R.id.toolbar).let { bar ->
            (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
        }
        scan(waitForScreen(activity, ScanQrFragment::class.java), "tc0000000000013")
        form = waitForScreen(activity, CreateInvoiceFragment::class.java)
        assertEquals("tc0000000000013", form.text(R.id.wallet_phone))
        form.type(R.id.payment_amount, "1500")
        form.type(R.id.description, "Coffee")
        form.click(R.id.confirm)
        waitForScreen(activity, CheckInvoiceStatusFragment::class.java)
        // The backend pays the invoice while the status screen waits, and the result screen
        // follows.
        assertTrue(backend.pay(invoiceOf("tc0000000000013")))
        var result = waitForScreen(activity, ResultFragment::class.java)
        waitUntil { header(result) == R.drawable.green_bot_rounded }
        // The first rows hold the wallet, the description and the invoice id; the amount sits at
        // index 4.
        assertEquals(listOf("tc0000000000013", "Coffee", invoiceOf("tc0000000000013")), rows(result).take(3))
        assertEquals("1500.0 AMD", rows(result)[4])

        result.click(R.id.nextScanBtn)
        scanner = waitForScreen(activity, ScanQrFragment::class.java)
        scan(scanner, "tc0000000000113")
        form = waitForScreen(activity, CreateInvoiceFragment::class.java)
        form.type(R.id.payment_amount, "200")
        form.click(R.id.confirm)
        waitForScreen(activity, CheckInvoiceStatusFragment::class.java)
        // A rejected invoice gives the red header.
        assertTrue(backend.reject(invoiceOf("tc0000000000113")))
        result = waitForScreen(activity, ResultFragment::class.java)
        waitUntil { header(result) == R.drawable.red_bot_rounded }
        activity.onBackPressed()
        waitForScreen(activity, BottomContainerFragment::class.java)
    }

    @Test
    fun billSentToTypedPhone() {
        val activity = signUp("bill14@example.am").get()
        val form = sendBillTab(activity)
        form.click(R.id.confirm)
        // Confirming the empty form shows the fill-all-fields toast.
        waitUntil { toastIs(activity, R.string.fill_all_fields) }

        backend.pay(sendBill(activity, "91000014", "2500"))
        val result = waitForScreen(activity, ResultFragment::class.java)
        waitUntil { header(result) == R.drawable.green_bot_rounded }
        // The typed phone comes back with the +374 prefix.
        assertEquals("+37491000014", rows(result)[0])
    }

    @Test
    fun scannedCouponIsRedeemedOnce() {
        val activity = signUp("coupon15@example.am").get()
        shown(activity, HomeScanFragment::class.java).click(R.id.scanWalletBtn)
        allowCamera(activity)

        scan(waitForScreen(activity, ScanQrFragment::class.java), "7700000001")
        var result = waitForScreen(activity, ResultFragment::class.java)
        // The first redemption succeeds: row 0 is the coupon's title and row 3 its amount.
        waitUntil { header(result) == R.drawable.green_bot_rounded }
        assertEquals(activity.getString(R.string.telcell_coupon), result.text(R.id.titleTxt))
        assertEquals("Coffee -10%", rows(result)[0])
        assertEquals("150 AMD", rows(result)[3])

        result.click(R.id.nextScanBtn)
        scan(waitForScreen(activity, ScanQrFragment::class.java), "7700000001")
        result = waitForScreen(activity, ResultFragment::class.java)
        // A second scan of the same coupon fails, and row 1 shows the code.
        waitUntil { header(result) == R.drawable.red_bot_rounded }
        assertEquals("7700000001", rows(result)[1])

        result.click(R.id.nextScanBtn)
        val scanner = waitForScreen(activity, ScanQrFragment::class.java)
        scan(scanner, "7700009999")
        // An unknown code keeps the scanner open with the failure text, and a further scan still
        // works.
        waitUntil { scanner.text(R.id.scanText) == activity.getString(R.string.unsuccess) }
        scan(scanner, "7700000002")
        waitForScreen(activity, ResultFragment::class.java)
    }

    // --- helpers used only here ---

    /** The user allows the camera in the system dialog the app opened. */
    private fun allowCamera(activity: MainActivity) {
        var request: org.robolectric.shadows.ShadowActivity.PermissionsRequest? = null
        // Polls until the app has asked for a permission, and keeps the request for its code.
        waitUntil { shadowOf(activity).lastRequestedPermission?.also { request = it } != null }
        assertEquals(listOf(Manifest.permission.CAMERA), request!!.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // Granting at the application level does not answer the request, so the result is
        // delivered to the activity directly.
        activity.onRequestPermissionsResult(request!!.requestCode, request!!.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
    }

    /**
     * The camera is a device: the text is drawn as a QR code, ZXing decodes it, and the result goes
     * to the scan view as its decoder thread would hand it over.
     */
    private fun scan(scanner: View, text: String) {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        // Pixel i sits at x = i % width and y = i / width. Set modules become opaque black
        // (0xFF000000) and all others -1, which is opaque white.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix[i % matrix.width, i / matrix.width]) 0xFF000000.toInt() else -1
        }
        // Decoding the drawn image yields the ZXing Result that the scanner would produce, with
        // its text and format.
        val decoded = MultiFormatReader().decode(
            BinaryBitmap(HybridBinarizer(RGBLuminanceSource(matrix.width, matrix.height, pixels))))
        val view = scanner.findViewById<CompoundBarcodeView>(R.id.barcode_scanner).barcodeView
        // resultHandler is private in BarcodeView, so it is read by reflection.
        val handler = BarcodeView::class.java.getDeclaredField("resultHandler")
            .apply { isAccessible = true }.get(view) as Handler
        // The zxing_decode_succeeded message carries a BarcodeResult with no source image, in the
        // form the decoder thread sends it.
        handler.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded,
            BarcodeResult(decoded, null)).sendToTarget()
    }

    private fun sendBillTab(activity: MainActivity): View {
        // Tab 1 of the home tab layout is the send-bill form.
        shown(activity, HomeFragment::class.java).findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        return shown(activity, CreateInvoiceFragment::class.java)
    }

    /** Sends a bill from the "send bill" tab; returns the invoice id once the status screen shows. */
    private fun sendBill(activity: MainActivity, phone: String, amount: String): String {
        val form = sendBillTab(activity)
        form.type(R.id.wallet_phone, phone)
        form.type(R.id.payment_amount, amount)
        form.click(R.id.confirm)
        waitForScreen(activity, CheckInvoiceStatusFragment::class.java)
        // The bill is listed under the phone with +374 in front.
        return invoiceOf("+374$phone")
    }

    /** The newest invoice of the buyer, as a tester lists them. */
    @Suppress("UNCHECKED_CAST")
    private fun invoiceOf(buyer: String): String {
        // The tester listing is fetched over HTTP from the backend and parsed as a list of maps.
        val all = Gson().fromJson(URL(backend.baseUrl + "tester/invoices").readText(), List::class.java) as List<Map<String, Any>>
        // Takes the last entry for that buyer, and throws when there is none.
        return all.last { it["buyer"] == buyer }["invoiceId"] as String
    }

    private fun header(result: View): Int =
        result.findViewById<View>(R.id.headerContainer).background?.let { shadowOf(it).createdFromResId } ?: 0

    /** The values of the result rows, each scrolled into view. */
    private fun rows(result: View): List<String> {
        val list = result.findViewById<RecyclerView>(R.id.resultPropertiesRv)
        waitUntil { list.childCount > 0 }
        // Only laid-out rows have views, so each position is scrolled to and its holder awaited
        // before its value is read.
        return (0 until list.adapter!!.itemCount).map { i ->
            list.scrollToPosition(i)
            var row: RecyclerView.ViewHolder? = null
            waitUntil { list.findViewHolderForAdapterPosition(i)?.also { row = it } != null }
            row!!.itemView.findViewById<TextView>(R.id.valueTxt).text.toString()
        }
    }
}
