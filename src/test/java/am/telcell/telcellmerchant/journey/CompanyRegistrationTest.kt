/*
 * Drives the SSN registration screens from a freshly signed-up account and checks the repository's
 * error mapping. The journey tests wait for each fragment in turn, type into its fields and click.
 * They then assert on the next screen, on toasts, the started dial intent, the stored company
 * credentials and a preference flag. The last test calls acceptCompany directly and expects it to
 * return, not throw, a distinct exception for each bad input.
 */
package am.telcell.telcellmerchant.journey

import am.telcell.telcellmerchant.AppTest
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.presentation.auth.snn.company_selector.CompanySelectorFragment
import am.telcell.telcellmerchant.presentation.auth.snn.input_passport.InputSsnCheckupRequisiteFragment
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.Company
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.InputSsnFragment
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.SsnRepository
import am.telcell.telcellmerchant.presentation.auth.usepoint.UpdateUsePointFragment
import am.telcell.telcellmerchant.presentation.error.ErrorContactUsFragment
import am.telcell.telcellmerchant.common.exception.InvalidRegNumber
import am.telcell.telcellmerchant.common.exception.InvalidRequisite
import am.telcell.telcellmerchant.common.exception.InvalidSsn
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.GlobalContext

/** The merchant's company registered by SSN. */
class CompanyRegistrationTest : AppTest() {

    @Test
    fun companyIsRegisteredBySsnAfterAnUnknownSsnAndAWrongPassportPart() {
        val activity = signUpToSsn("ssn1@example.am").get()
        val ssn = waitForScreen(activity, InputSsnFragment::class.java)
        // This SSN leads to the contact-us error screen with the ssn-not-found text.
        ssn.type(R.id.ssnInput, "1111111111")
        ssn.click(R.id.confirmBtn)
        val contact = waitForScreen(activity, ErrorContactUsFragment::class.java)
        assertEquals(activity.getString(R.string.ssn_not_found), contact.text(R.id.errorTxt))
        // Tapping the subtitle starts a dial intent to the product phone number from the
        // resources.
        contact.click(R.id.sub_title_txt)
        val dial = startedIntent(activity)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:" + activity.getString(R.string.product_phone), dial.dataString)
        // Closing returns to the SSN input, where the other SSN leads on to the company list.
        contact.click(R.id.closeBtn)

        waitForScreen(activity, InputSsnFragment::class.java).type(R.id.ssnInput, "1234567890")
        screen(activity)!!.requireView().click(R.id.confirmBtn)
        val companies = waitForScreen(activity, CompanySelectorFragment::class.java)
        // With the first company picked, a two-character brand name is refused with the
        // fill-all-fields toast, while a longer name moves on to the passport step.
        companies.clickRow(R.id.companyRv, 0)
        companies.type(R.id.brandNameEt, "Sh")
        companies.click(R.id.confirmBtn)
        waitUntil { toastIs(activity, R.string.fill_all_fields) }
        companies.type(R.id.brandNameEt, "Shop One")
        companies.click(R.id.confirmBtn)
        val passport = waitForScreen(activity, InputSsnCheckupRequisiteFragment::class.java)
        // A wrong passport part shows a toast and stays on the screen; the right one moves on to
        // the use-point update.
        passport.type(R.id.checkupRequisiteInput, "3450")
        passport.click(R.id.confirmBtn)
        waitUntil { toastIs(activity, R.string.wrong_passport_number) }
        passport.type(R.id.checkupRequisiteInput, "3456")
        passport.click(R.id.confirmBtn)
        waitForScreen(activity, UpdateUsePointFragment::class.java)

        // The stored credentials carry the company title. The flag is read with a default of true,
        // so a missing key fails just like a true value.
        assertEquals("Arev Bakery LLC", room { companyCredentialsDao().get() }.title)
        assertFalse(prefs(activity).getBoolean("ADDITIONAL_INFO_REQUIRED", true))
    }

    @Test
    fun companyNotInTheListLeadsToContactUs() {
        val activity = signUpToSsn("ssn2@example.am").get()
        val ssn = waitForScreen(activity, InputSsnFragment::class.java)
        ssn.type(R.id.ssnInput, "1234567890")
        ssn.click(R.id.confirmBtn)
        val companies = waitForScreen(activity, CompanySelectorFragment::class.java)
        // Choosing the last row of the company list and confirming with a brand name opens the
        // contact-us screen.
        val rows = companies.findViewById<RecyclerView>(R.id.companyRv)
        waitUntil { rows.adapter != null }
        // The last row has to be scrolled into view and bound before it has a view holder to
        // click, so there are two waits.
        val last = rows.adapter!!.itemCount - 1
        rows.scrollToPosition(last)
        waitUntil { rows.findViewHolderForAdapterPosition(last) != null }
        rows.findViewHolderForAdapterPosition(last)!!.itemView.performClick()
        companies.type(R.id.brandNameEt, "Shop Two")
        companies.click(R.id.confirmBtn)
        waitForScreen(activity, ErrorContactUsFragment::class.java)
    }

    @Test
    fun acceptCompanyResultCodesBecomeSsnPassportAndRegistrationErrors() {
        signUpToSsn("ssn3@example.am")
        val repo = GlobalContext.get().koin.get<SsnRepository>()
        val company = Company("01234567", "", "", "")
        // Runs on io and blocks; the result is the error the repository returns, or null.
        fun accept(ssn: String, part: String, regNum: String) =
            repo.acceptCompany(ssn, part, company.copy(regNum = regNum), false).subscribeOn(Schedulers.io()).blockingGet()

        // An unknown SSN, a wrong passport part and a different registration number each map to
        // their own exception type.
        assertEquals(InvalidSsn::class.java, accept("1111111111", "3456", "01234567")?.javaClass)
        assertEquals(InvalidRequisite::class.java, accept("1234567890", "0000", "01234567")?.javaClass)
        assertEquals(InvalidRegNumber::class.java, accept("1234567890", "3456", "02345678")?.javaClass)
    }
}
