/*
 * Drives MainActivity's QR tab after a sign-up. The main payment QR is read back from its image
 * with ZXing and compared with the string QrUseCase builds. Custom QR codes are created through
 * the form, listed, shared as a screenshot and deleted, both from the list and from their details
 * screen. openQrTab, details and titles are the shared steps: open the tab, wait for a details
 * screen with its image, and read the titles of the rows in the list.
 */
package am.telcell.telcellmerchant.journey

import am.telcell.telcellmerchant.AppTest
import am.telcell.telcellmerchant.MainActivity
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.presentation.BottomContainerFragment
import am.telcell.telcellmerchant.presentation.qr.CreateCustomQrItemFragment
import am.telcell.telcellmerchant.presentation.qr.QrDetailsFragment
import am.telcell.telcellmerchant.presentation.qr.QrUseCase
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

/** The QR tab, the main payment QR and custom QR codes with a fixed amount. */
class QrTest : AppTest() {

    /**
     * The tab counts as shown once mainQrBtn is visible. The container is returned so callers can
     * click inside the tab.
     */
    private fun openQrTab(activity: MainActivity): View {
        activity.findViewById<View>(R.id.navigation_qr).performClick()
        waitUntil { activity.findViewById<View>(R.id.mainQrBtn)?.isShown == true }
        return activity.findViewById(R.id.fragmentContainer)
    }

    /** Waits for the details screen's QR image and returns that screen. */
    private fun details(activity: MainActivity): View {
        // The QR image can be set after the screen appears, so the test waits for a drawable.
        val details = waitForScreen(activity, QrDetailsFragment::class.java)
        waitUntil { details.findViewById<ImageView>(R.id.qrImage).drawable != null }
        return details
    }

    private fun titles(activity: MainActivity): List<String> {
        // Only rows the RecyclerView has laid out as children are read, so a row that is not laid
        // out is not counted.
        val list = activity.findViewById<RecyclerView>(R.id.qrListRv)
        return (0 until list.childCount).map { list.getChildAt(it).text(R.id.qrTitleTxt) }
    }

    @Test
    fun mainQrDecodesToTheStringTheAppBuilt() {
        val activity = signUp("qr22@example.am").get()
        openQrTab(activity).click(R.id.mainQrBtn)
        val details = details(activity)
        val bitmap = (details.findViewById<ImageView>(R.id.qrImage).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // The ARGB pixels go through RGBLuminanceSource and HybridBinarizer into a BinaryBitmap,
        // which MultiFormatReader decodes to text.
        val decoded = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        // The expected string comes from QrUseCase taken from Koin, run on the io scheduler and
        // awaited with blockingGet.
        val built = GlobalContext.get().koin.get<QrUseCase>().getMainQrItem().subscribeOn(Schedulers.io()).blockingGet().qr
        assertEquals(built, decoded)
        // The string holds the sign-up e-mail as issuer and the main QR title as description,
        // followed by a checksum whose value is not checked.
        assertTrue(decoded, decoded.startsWith("bill_customqr:issuer=qr22@example.am&description=${activity.getString(R.string.main_qr_title)}&checksum="))
        // The image must be 700 by 700, and the window brightness is set to full, 1f, while the
        // details screen shows.
        assertEquals(listOf(700, 700, 1f), listOf(bitmap.width, bitmap.height, activity.window.attributes.screenBrightness))
        assertEquals("qr22@example.am", details.text(R.id.emailTxt))
        // The main QR has no visible delete button.
        assertFalse(details.findViewById<View>(R.id.deleteQrBtn).isShown)
    }

    @Test
    fun customQrIsCreatedListedSharedAndDeleted() {
        val activity = signUp("qr23@example.am").get()
        // Saving with only a name gives the empty-field toast. Adding the amount then leads to the
        // details screen.
        fun create(name: String, amount: String): View {
            openQrTab(activity).click(R.id.createQrBtn)
            val form = waitForScreen(activity, CreateCustomQrItemFragment::class.java)
            form.type(R.id.nameEt, name)
            form.click(R.id.generateQrBtn)
            waitUntil { toastIs(activity, R.string.text_error_empty_field) }
            form.type(R.id.amountEt, amount)
            form.click(R.id.generateQrBtn)
            return details(activity)
        }
        val lunch = create("Lunch", "2500")
        // The amount is shown with the AMD suffix.
        assertEquals("2500 AMD", lunch.text(R.id.amountTxt))
        lunch.click(R.id.shareQrBtn)
        val share = startedIntent(activity)
        assertEquals(listOf(Intent.ACTION_SEND, "image/*"), listOf(share.action, share.type))
        assertEquals(Uri.parse("content://am.telcell.telcellmerchant.fileprovider/screenshots/telcell_screenshot.png"),
            share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertTrue(File(activity.getExternalFilesDir(null), "screenshots/telcell_screenshot.png").length() > 0)
        activity.onBackPressed()
        // Going back returns to the tabs, where the new code is listed by title.
        waitUntil { screen(activity) is BottomContainerFragment && titles(activity) == listOf("Lunch") }
        create("Dinner", "4000")
        activity.onBackPressed()
        waitUntil { screen(activity) is BottomContainerFragment && titles(activity) == listOf("Lunch", "Dinner") }
        // Deleted from the list, then from its details screen.
        val list = activity.findViewById<RecyclerView>(R.id.qrListRv)
        // The first row, Lunch, is deleted from the list. Dinner is then opened and deleted from
        // its details screen, which returns to an empty list.
        list.getChildAt(0).findViewById<View>(R.id.deleteQrBtn).performClick()
        waitUntil { titles(activity) == listOf("Dinner") }
        list.getChildAt(0).findViewById<View>(R.id.qrContainer).performClick()
        details(activity).click(R.id.deleteQrBtn)
        waitUntil { screen(activity) is BottomContainerFragment && titles(activity).isEmpty() }
    }
}
