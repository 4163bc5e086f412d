/*
 * Defines the app's navigation destinations for the Cicerone router as SupportAppScreen subclasses
 * grouped in one object. Fragment screens take their arguments in the constructor and build a new
 * fragment through the target's newInstance factory whenever getFragment is called. Activity and
 * system screens instead override getActivityIntent. These return either an explicit intent to an
 * app activity or an implicit send or pick intent, some wrapped in a chooser. Callers create a
 * screen and hand it to the router, which asks it for the fragment or intent to show.
 */
package am.telcell.telcellmerchant.navigation

import am.telcell.telcellmerchant.MainActivity
import am.telcell.telcellmerchant.authorization.view.AuthActivity
import am.telcell.telcellmerchant.authorization.view.IntroFragment
import am.telcell.telcellmerchant.entity.qr.QrItem
import am.telcell.telcellmerchant.home.HomeFragment
import am.telcell.telcellmerchant.home.history.View.HistoryContainerFragment
import am.telcell.telcellmerchant.home.receipt.Receipt
import am.telcell.telcellmerchant.home.receipt.ReceiptFragment
import am.telcell.telcellmerchant.home.scan_wallet.view.CheckInvoiceStatusFragment
import am.telcell.telcellmerchant.home.scan_wallet.view.CreateInvoiceFragment
import am.telcell.telcellmerchant.home.scan_wallet.view.ResultFragment
import am.telcell.telcellmerchant.home.scan_wallet.view.ScanQrFragment
import am.telcell.telcellmerchant.home.settings.SettingsFragment
import am.telcell.telcellmerchant.language.LanguageFragment
import am.telcell.telcellmerchant.network.coupons.entities.TransactionResult
import am.telcell.telcellmerchant.presentation.BottomContainerFragment
import am.telcell.telcellmerchant.presentation.auth.codeverification.EmailCodeVerificationFragment
import am.telcell.telcellmerchant.presentation.auth.codeverification.PhoneCodeVerificationFragment
import am.telcell.telcellmerchant.presentation.auth.current_device.CurrentDeviceSelectorFragment
import am.telcell.telcellmerchant.presentation.auth.offer.OfferFragment
import am.telcell.telcellmerchant.presentation.auth.pincodecreation.PinCodeCreationFragment
import am.telcell.telcellmerchant.presentation.auth.snn.company_selector.CompanySelectorFragment
import am.telcell.telcellmerchant.presentation.auth.snn.input_passport.InputSsnCheckupRequisiteFragment
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.Company
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.InputSsnFragment
import am.telcell.telcellmerchant.presentation.auth.usepoint.UpdateUsePointFragment
import am.telcell.telcellmerchant.presentation.auth.verification.email.EmailVerificationFragment
import am.telcell.telcellmerchant.presentation.auth.verification.phone.PhoneVerificationFragment
import am.telcell.telcellmerchant.presentation.bank.BankTransferPrecheckFragment
import am.telcell.telcellmerchant.presentation.bank.BankTransferPrecheckResponse
import am.telcell.telcellmerchant.presentation.bank.confirm.BankTransferConfirmFragment
import am.telcell.telcellmerchant.presentation.email.confirm.ChangeEmailConfirmFragment
import am.telcell.telcellmerchant.presentation.email.precheck.ChangeEmailPrecheckFragment
import am.telcell.telcellmerchant.presentation.error.ErrorContactUsFragment
import am.telcell.telcellmerchant.presentation.invoice.container.InvoiceContainerFragment
import am.telcell.telcellmerchant.presentation.personal_info.PersonalInfoFragment
import am.telcell.telcellmerchant.presentation.phone.confirm.SetPhoneConfirmFragment
import am.telcell.telcellmerchant.presentation.phone.precheck.SetPhonePrecheckFragment
import am.telcell.telcellmerchant.presentation.profile.ProfileFragment
import am.telcell.telcellmerchant.presentation.profile.personification.bank_account.BankAccountPersonificationFragment
import am.telcell.telcellmerchant.presentation.profile.personification.status.PersonificationStatusListFragment
import am.telcell.telcellmerchant.presentation.qr.CreateCustomQrItemFragment
import am.telcell.telcellmerchant.presentation.qr.QrDetailsFragment
import am.telcell.telcellmerchant.presentation.qr.QrListFragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

object Screens {

    /**
     * Screens without arguments, like this one, only return a new fragment from the factory each
     * time the router asks, so no state survives between navigations.
     */
    class IntroScreen : SupportAppScreen() {
        override fun getFragment() = IntroFragment.newInstance()
    }

    class PinCodeScreen : SupportAppScreen() {
        override fun getFragment() = PinCodeCreationFragment.newInstance()
    }

    class OfferScreen : SupportAppScreen() {
        override fun getFragment() = OfferFragment.newInstance()
    }

    /**
     * Holds the caller's ssn, requisite and company and passes them unchanged to the fragment
     * factory when the router builds the screen.
     */
    class CurrentDeviceSelectorScreen(
        private val ssn: String,
        private val requisite: String,
        private val company: Company
    ) : SupportAppScreen() {
        /**
         * Arguments are passed in the same order they are declared.
         */
        override fun getFragment() = CurrentDeviceSelectorFragment.newInstance(
            ssn,
            requisite,
            company
        )
    }

    class UpdateUsePointsScreen:SupportAppScreen(){
        override fun getFragment() = UpdateUsePointFragment.newInstance()
    }

    class InputSsnScreen : SupportAppScreen() {
        override fun getFragment() = InputSsnFragment.newInstance()
    }

    class VerificationScreen : SupportAppScreen() {
        override fun getFragment() = EmailVerificationFragment.newInstance()
    }

    class PhoneVerificationScreen : SupportAppScreen() {
        override fun getFragment() = PhoneVerificationFragment.newInstance()
    }

    class ChangeEmailPrecheckScreen : SupportAppScreen() {
        override fun getFragment() = ChangeEmailPrecheckFragment.newInstance()
    }

    class PrecheckSetPhoneNumberScreen : SupportAppScreen() {
        /**
         * The explicit Fragment return type and the inferred concrete type used by other screens
         * both satisfy the override, so either form works for the router.
         */
        override fun getFragment(): Fragment = SetPhonePrecheckFragment.newInstance()
    }

    class HomeScreen : SupportAppScreen() {
        override fun getFragment() = HomeFragment.newInstance()
    }

    class HistoryContainerScreen : SupportAppScreen() {
        override fun getFragment() = HistoryContainerFragment.newInstance()
    }

    class ProfileScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = ProfileFragment.newInstance()
    }

    class SettingsScreen : SupportAppScreen() {
        override fun getFragment() = SettingsFragment.newInstance()
    }

    class LanguageSelectorScreen : SupportAppScreen() {
        override fun getFragment() = LanguageFragment.newInstance()
    }

    class InvoiceContainerScreen : SupportAppScreen() {
        override fun getFragment() = InvoiceContainerFragment.newInstance()
    }

    class PersonalInfoScreen : SupportAppScreen() {
        override fun getFragment() = PersonalInfoFragment.newInstance()
    }

    /**
     * The Bundle is forwarded as is, so the caller must already have put in whatever keys the
     * fragment's factory reads.
     */
    class EmailCodeVerificationScreen(private val arguments: Bundle) : SupportAppScreen() {
        override fun getFragment() = EmailCodeVerificationFragment.newInstance(arguments)
    }

    class PhoneCodeVerificationScreen(private val arguments: Bundle) : SupportAppScreen() {
        override fun getFragment() = PhoneCodeVerificationFragment.newInstance(arguments)
    }

    /**
     * Takes the same three values as CurrentDeviceSelectorScreen, named checkupRequisite here, and
     * forwards them in declaration order.
     */
    class InputSsnCheckupRequisiteScreen(
        private val ssn: String,
        private val checkupRequisite: String,
        private val company: Company
    ) : SupportAppScreen() {
        override fun getFragment() = InputSsnCheckupRequisiteFragment.newInstance(
            ssn,
            checkupRequisite, company
        )
    }

    class ScanQrScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = ScanQrFragment.newInstance()
    }

    class BottomContainerScreen() : SupportAppScreen() {
        override fun getFragment() = BottomContainerFragment.newInstance()
    }

    /**
     * Always passes true as the factory's second argument, so this screen cannot open the fragment
     * with that flag off; another screen would be needed for that.
     */
    class CreateInvoiceScreen(private val walletPhone: String) : SupportAppScreen() {
        override fun getFragment() = CreateInvoiceFragment.newInstance(walletPhone, true)
    }

    class ResultScreen(private val result: TransactionResult) : SupportAppScreen() {
        override fun getFragment(): Fragment = ResultFragment.newInstance(result)
    }

    class ReceiptScreen(private val receipt: Receipt) : SupportAppScreen() {
        override fun getFragment() = ReceiptFragment.newInstance(receipt)
    }

    class CheckInvoiceStatusScreen(private val invoiceId: String) : SupportAppScreen() {
        override fun getFragment() = CheckInvoiceStatusFragment.newInstance(invoiceId)
    }

    class ErrorContactUsScreen(private val message: String) : SupportAppScreen() {
        override fun getFragment() = ErrorContactUsFragment.newInstance(message)
    }

    /**
     * The constructor takes transCode first, but the factory receives phoneNumber first, so keep
     * this swap in mind when changing either signature.
     */
    class ConfirmSetPhoneNumberScreen(private val transCode: String, private val phoneNumber: String) : SupportAppScreen() {
        override fun getFragment(): Fragment = SetPhoneConfirmFragment.newInstance(phoneNumber, transCode)
    }

    class ChangeEmailConfirmScreen(private val email: String) : SupportAppScreen() {
        override fun getFragment(): Fragment = ChangeEmailConfirmFragment.newInstance(email)
    }

    class PersonificationStatusListScreen : SupportAppScreen() {
        override fun getFragment() = PersonificationStatusListFragment.newInstance()
    }

    class BankTransferConfirmScreen(
        private val precheckResponse: BankTransferPrecheckResponse
    ) : SupportAppScreen() {
        override fun getFragment() = BankTransferConfirmFragment.newInstance(precheckResponse)
    }

    /**
     * Passes the full company list together with the ssn, so the fragment gets every choice at
     * once rather than loading them itself.
     */
    class CompanySelectorScreen(
        private val ssn: String,
        private val list: List<Company>
    ) : SupportAppScreen() {
        override fun getFragment() = CompanySelectorFragment.newInstance(ssn, list)
    }

    /**
     * The empty parentheses declare a no-argument constructor, the same as leaving them out.
     */
    class BankAccountPersonificationScreen(

    ) : SupportAppScreen() {
        override fun getFragment() = BankAccountPersonificationFragment.newInstance()
    }

    class QrListScreen(

    ) : SupportAppScreen() {
        override fun getFragment() = QrListFragment.newInstance()
    }

    class QrDetailsScreen(
        private val qrItem: QrItem
    ) : SupportAppScreen() {
        override fun getFragment() = QrDetailsFragment.newInstance(qrItem)
    }

    class CreateCustomQrItemScreen(

    ) : SupportAppScreen() {
        override fun getFragment() = CreateCustomQrItemFragment.newInstance()
    }

    class BankTransferPrecheckScreen() : SupportAppScreen() {
        override fun getFragment() = BankTransferPrecheckFragment.newInstance()
    }

    /**
     * text defaults to an empty string, so a screenshot can be shared with only the image
     * attached.
     */
    class ShareScreenshotScreen(
        private val uri: Uri,
        private val text: String = ""
    ) : SupportAppScreen() {
        /**
         * Builds an implicit ACTION_SEND intent with no chooser, so the system resolves the target
         * app itself. The image travels in EXTRA_STREAM, the subject is empty and context is not
         * used.
         */
        override fun getActivityIntent(context: Context?): Intent {
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.type = "image/*"
            share.putExtra(Intent.EXTRA_SUBJECT, "")
            share.putExtra(Intent.EXTRA_TEXT, text)
            share.putExtra(Intent.EXTRA_STREAM, uri)
            return share
        }
    }

    /**
     * Lets the user pick any image through ACTION_GET_CONTENT, which returns the chosen content
     * instead of sending anything out.
     */
    class GalleryScreen() : SupportAppScreen() {
        override fun getActivityIntent(context: Context?): Intent {
            var intent = Intent()
            intent.setType("image/*")
            intent.setAction(Intent.ACTION_GET_CONTENT)
            // Replaces the pick intent with a chooser that wraps it, so the user always sees the
            // "Select Picture" app list, even if a default handler is set.
            intent = Intent.createChooser(intent, "Select Picture")
            return intent
        }
    }

    class ShareTextScreen(
        private val text: String
    ) : SupportAppScreen() {
        /**
         * Shares plain text with a fixed subject, wrapped in a chooser titled "Share", so the app
         * list appears every time.
         */
        override fun getActivityIntent(context: Context?): Intent {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Telcell")
            intent.putExtra(Intent.EXTRA_TEXT, text)
            return Intent.createChooser(intent, "Share")
        }
    }

    class AuthScreen : SupportAppScreen() {
        /**
         * context!! throws a NullPointerException if the router supplies no context. Otherwise it
         * returns an explicit intent that opens AuthActivity.
         */
        override fun getActivityIntent(context: Context?) = Intent(context!!, AuthActivity::class.java)
    }

    class MainScreen : SupportAppScreen() {
        /**
         * Works the same way as AuthScreen but targets MainActivity, and it likewise needs a
         * non-null context.
         */
        override fun getActivityIntent(context: Context?) = Intent(context!!, MainActivity::class.java)
    }
}
