/*
 * Drives the profile's contact and bank flows end to end through the real screens, with the test
 * backend issuing confirmation codes and holding balances. Each test signs up a fresh merchant,
 * opens the profile tab and taps a menu row: row 0 is the phone, row 1 the e-mail and row 2 the
 * bank transfer. It then waits for each screen with waitForScreen before acting on it. Two tests
 * recreate the activity mid-flow, so the screen has to be found again on the new activity
 * afterwards. Room and Koin are reached directly to seed stored data or to make a follow-up
 * request.
 */
package am.telcell.telcellmerchant.journey

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.domain.balance.GetBalanceUseCase
import am.telcell.telcellmerchant.home.HomeFragment
import am.telcell.telcellmerchant.home.scan_wallet.view.ResultFragment
import am.telcell.telcellmerchant.presentation.BottomContainerFragment
import am.telcell.telcellmerchant.presentation.bank.BankTransferPrecheckFragment
import am.telcell.telcellmerchant.presentation.bank.confirm.BankTransferConfirmFragment
import am.telcell.telcellmerchant.presentation.email.confirm.ChangeEmailConfirmFragment
import am.telcell.telcellmerchant.presentation.email.precheck.ChangeEmailPrecheckFragment
import am.telcell.telcellmerchant.presentation.phone.confirm.SetPhoneConfirmFragment
import am.telcell.telcellmerchant.presentation.phone.precheck.SetPhonePrecheckFragment
import am.telcell.telcellmerchant.presentation.profile.ProfileFragment
import am.telcell.telcellmerchant.presentation.profile.personification.bank_account.BankAccountPersonificationFragment
import am.telcell.telcellmerchant.presentation.profile.personification.status.PersonificationStatusListFragment
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.context.GlobalContext

/** Contact phone, e-mail, bank account and bank transfer. */
class ContactAndBankTest : ProfileJourney() {

    @Test
    fun changeTheContactPhone() {
        val controller = signUp("c30@example.am")
        var main = controller.get()
        openTab(main, R.id.navigation_profile, ProfileFragment::class.java).row(R.id.menuRv, 0).performClick()
        val precheck = waitForScreen(main, SetPhonePrecheckFragment::class.java)
        // Seven digits are refused: the invalid-phone toast appears and the backend never issues a
        // code for that number, as the null check below proves.
        precheck.type(R.id.phone_number, "7712345")
        precheck.click(R.id.confirm_phone_btn)
        waitUntil { toastIs(main, R.string.text_phone_invalid) }
        assertNull(backend.codeFor("+3747712345"))
        // Eight digits pass, and the number is sent with the +374 prefix, so its code is looked up
        // under "+37477123456".
        precheck.type(R.id.phone_number, "77123456")
        precheck.click(R.id.confirm_phone_btn)
        waitForScreen(main, SetPhoneConfirmFragment::class.java)
        // The screen turns before the code is typed.
        main = controller.recreate().get()
        // The code goes into the confirm screen of the recreated activity, not the one found
        // before the turn.
        typeCode(waitForScreen(main, SetPhoneConfirmFragment::class.java), backend.codeFor("+37477123456")!!)
        waitForScreen(main, BottomContainerFragment::class.java)
        waitUntil { page(main, ProfileFragment::class.java).requireView().row(R.id.menuRv, 0).text(R.id.subtitleTxt) == "+37477123456" }
        // Changing the phone leaves the bank account stored in the merchant record untouched.
        assertEquals("1570012345670100", room { companyCredentialsDao().get().bankAccount })
    }

    @Test
    fun phoneAskedOnTheWayToATransferLeadsOnToIt() {
        val main = signUp("c30b@example.am").get()
        // Stored merchant data without a contact phone.
        room { companyCredentialsDao().run { set(get().copy(phone = "")) } }
        // Row 2 is the bank transfer. With no phone stored it first routes through the phone
        // precheck, and confirming the phone leads straight on to the transfer screen.
        openTab(main, R.id.navigation_profile, ProfileFragment::class.java).row(R.id.menuRv, 2).performClick()
        val precheck = waitForScreen(main, SetPhonePrecheckFragment::class.java)
        precheck.type(R.id.phone_number, "77123457")
        precheck.click(R.id.confirm_phone_btn)
        typeCode(waitForScreen(main, SetPhoneConfirmFragment::class.java), backend.codeFor("+37477123457")!!)
        val transfer = waitForScreen(main, BankTransferPrecheckFragment::class.java)
        waitUntil { transfer.text(R.id.bankAccountNumberTxt) == "1570012345670100" }
    }

    @Test
    fun changeTheLoginEmail() {
        val controller = signUp("c31@example.am")
        var main = controller.get()
        openTab(main, R.id.navigation_profile, ProfileFragment::class.java).row(R.id.menuRv, 1).performClick()
        val precheck = waitForScreen(main, ChangeEmailPrecheckFragment::class.java)
        precheck.type(R.id.emailInput, "c31.new@example.am")
        precheck.click(R.id.confirmBtn)
        waitForScreen(main, ChangeEmailConfirmFragment::class.java)
        // The screen turns before the code is typed.
        main = controller.recreate().get()
        val confirm = waitForScreen(main, ChangeEmailConfirmFragment::class.java)
        val code = backend.codeFor("c31.new@example.am")!!
        // Picks a code that is surely wrong: "1111" when the real code is "0000", otherwise
        // "0000".
        typeCode(confirm, if (code == "0000") "1111" else "0000")
        waitUntil { toastIs(main, R.string.error) }
        // A wrong code clears the code cells, so the real code below is typed into an empty first
        // cell.
        waitUntil { confirm.text(R.id.cellIndexZero).isEmpty() }
        typeCode(confirm, code)
        waitForScreen(main, BottomContainerFragment::class.java)
        waitUntil { page(main, ProfileFragment::class.java).requireView().row(R.id.menuRv, 1).text(R.id.subtitleTxt) == "c31.new@example.am" }
        // Later calls are signed with the new e-mail's key (the backend dropped the old one).
        GlobalContext.get().koin.get<GetBalanceUseCase>().getBalance().subscribeOn(Schedulers.io()).blockingGet()
    }

    @Test
    fun attachABankAccount() {
        val main = signUp("c32@example.am", company = 1).get()
        val profile = openTab(main, R.id.navigation_profile, ProfileFragment::class.java)
        waitUntil { profile.text(R.id.bankAccountStatusTxt) == main.getString(R.string.not_attached) }
        profile.click(R.id.bankAccountStatusHolder)
        waitForScreen(main, PersonificationStatusListFragment::class.java).click(R.id.addAccountBtn)
        val attach = waitForScreen(main, BankAccountPersonificationFragment::class.java)
        // Reads the first four rows as title and value pairs. Only three values are checked here,
        // but all four rows go into the expected share text.
        val rows = (0 until 4).map { attach.row(R.id.keyValueRv, it).let { row -> row.text(R.id.titleTxt) to row.text(R.id.valueTxt) } }
        assertEquals(listOf("Merchant Payments CJSC", "1930000000000001", "10"), rows.take(3).map { it.second })
        // Tapping a row copies its value to the system clipboard; row 1 holds the account number.
        attach.row(R.id.keyValueRv, 1).performClick()
        waitUntil { toastIs(main, R.string.copied) }
        assertEquals("1930000000000001",
            (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        attach.click(R.id.shareBtn)
        // The share button starts a chooser whose EXTRA_INTENT carries the ACTION_SEND intent.
        val share = startedIntent(main).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // Each row becomes "title\nvalue\n\n", and the rows are joined with nothing between them.
        assertEquals(rows.joinToString("") { "${it.first}\n${it.second}\n\n" },
            share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun transferToTheBankAccount() {
        val main = signUp("c33@example.am").get()
        // The customer pays a 5000 AMD invoice, so the balance available for the transfer is 5000.
        val invoice = bill("99000033", "5000", "Cake")
        check(backend.pay(invoice))
        openTab(main, R.id.navigation_profile, ProfileFragment::class.java).row(R.id.menuRv, 2).performClick()
        val precheck = waitForScreen(main, BankTransferPrecheckFragment::class.java)
        waitUntil { precheck.text(R.id.bankAccountNumberTxt) == "1570012345670100" && precheck.text(R.id.innText) == "01234567" }
        // 6000 exceeds the 5000 balance: the commission line shows the error text, and confirming
        // gives the insufficient-balance toast.
        precheck.type(R.id.amountEt, "6000")
        waitUntil { precheck.text(R.id.commissionTxt) == main.getString(R.string.error) && precheck.findViewById<View>(R.id.commissionTxt).isShown }
        precheck.click(R.id.confirmBtn)
        waitUntil { toastIs(main, R.string.insufficient_balance) }
        precheck.type(R.id.amountEt, "1000")
        // A transfer of 1000 carries a 100 commission, so 1100 in total leaves the balance.
        waitUntil { precheck.text(R.id.commissionTxt) == "100 AMD" && precheck.text(R.id.totalAmountTxt) == "1100 AMD" }
        precheck.click(R.id.confirmBtn)
        val confirm = waitForScreen(main, BankTransferConfirmFragment::class.java)
        // The confirm list shows the tax number first, then the bank account.
        assertEquals(listOf("01234567", "1570012345670100"), (0 until 2).map { confirm.row(R.id.confirmRv, it).text(R.id.valueTxt) })
        confirm.click(R.id.confirmBtn)
        val result = waitForScreen(main, ResultFragment::class.java)
        waitUntil { result.text(R.id.operationResultTxt) == main.getString(R.string.transaction_success) }
        assertEquals(main.getString(R.string.result_coming_soon), result.text(R.id.operationResultHintTxt))
        result.click(R.id.closeBtn)
        val home = openTab(main, R.id.navigation_home, HomeFragment::class.java)
        home.click(R.id.refreshBalanceBtn)
        // 5000 minus the 1100 total leaves 3900.
        waitUntil { home.text(R.id.merchantBalanceTxt) == "3900 AMD" }
    }
}
