package am.telcell.telcellmerchant

import am.telcell.telcellmerchant.authorization.view.AuthActivity
import am.telcell.telcellmerchant.authorization.view.IntroFragment
import am.telcell.telcellmerchant.presentation.auth.codeverification.EmailCodeVerificationFragment
import am.telcell.telcellmerchant.presentation.auth.codeverification.PhoneCodeVerificationFragment
import am.telcell.telcellmerchant.presentation.auth.offer.OfferFragment
import am.telcell.telcellmerchant.presentation.auth.pincodecreation.PinCodeCreationFragment
import am.telcell.telcellmerchant.presentation.auth.snn.company_selector.CompanySelectorFragment
import am.telcell.telcellmerchant.presentation.auth.snn.input_passport.InputSsnCheckupRequisiteFragment
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.InputSsnFragment
import am.telcell.telcellmerchant.presentation.auth.verification.email.EmailVerificationFragment
import am.telcell.telcellmerchant.presentation.auth.verification.phone.PhoneVerificationFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import am.telcell.telcellmerchant.home.scan_wallet.Repository.InvoiceShopRepository
import am.telcell.telcellmerchant.services.db.BaseDbService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/**
 * Runs the app (App from the manifest, Koin with every module) against the backend stand-in, one
 * per JVM, which the base-URL setting points at. Screens are driven as a user would: typing into
 * the views and tapping them.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val backend: Backend get() = sharedBackend

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Lets the main looper and the app's background work run until the condition holds. */
    fun waitUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The fragment shown in the activity's container. */
    fun screen(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** Waits for a screen of the given class and returns its view. */
    fun <T : Fragment> waitForScreen(activity: FragmentActivity, type: Class<T>): View {
        waitUntil { type.isInstance(screen(activity)) && screen(activity)?.view != null }
        return screen(activity)!!.requireView()
    }

    /** The first resumed fragment of the type anywhere in the activity, pages and tabs included, with its view. */
    fun <T : Fragment> resumedFragment(activity: FragmentActivity, type: Class<T>): T? {
        fun walk(fm: FragmentManager): Fragment? = fm.fragments.firstNotNullOfOrNull {
            if (type.isInstance(it) && it.isResumed && it.view != null) it else walk(it.childFragmentManager)
        }
        return walk(activity.supportFragmentManager)?.let(type::cast)
    }

    /** Waits for a resumed fragment of the type anywhere in the activity and returns its view. */
    fun <T : Fragment> shown(activity: FragmentActivity, type: Class<T>): View {
        waitUntil { resumedFragment(activity, type) != null }
        return resumedFragment(activity, type)!!.requireView()
    }

    /** Whether the last toast shown is the given string. */
    fun toastIs(context: Context, id: Int) = ShadowToast.getTextOfLatestToast() == context.getString(id)

    /** The app's preferences file. */
    fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", 0)

    /** Reads (or writes) the app's Room database off the main thread, as Room requires. */
    fun <T> room(read: BaseDbService.() -> T): T =
        Single.fromCallable { GlobalContext.get().koin.get<BaseDbService>().read() }.subscribeOn(Schedulers.io()).blockingGet()

    /** An invoice to the phone +374<phone>, issued through the app's invoicing repository as the payment screens do. */
    fun bill(phone: String, amount: String, description: String = ""): String =
        GlobalContext.get().koin.get<InvoiceShopRepository>().createInvoice("+374$phone", amount, description)
            .subscribeOn(Schedulers.io()).blockingGet()

    fun View.type(id: Int, text: String) {
        findViewById<EditText>(id).setText(text)
    }

    fun View.click(id: Int) {
        check(findViewById<View>(id).performClick()) { "no click listener" }
    }

    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** The row of a list, scrolled into view once the list has it. */
    fun View.row(listId: Int, position: Int): View {
        val list = findViewById<RecyclerView>(listId)
        waitUntil { (list.adapter?.itemCount ?: 0) > position }
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the row of a list once it is laid out. */
    fun View.clickRow(listId: Int, position: Int) {
        row(listId, position).performClick()
    }

    /** Types the code into the four cells of the code screen shown. */
    fun typeCode(view: View, code: String) {
        listOf(R.id.cellIndexZero, R.id.cellIndexOne, R.id.cellIndexTwo, R.id.cellIndexThree)
            .forEachIndexed { i, id -> view.type(id, code[i].toString()) }
    }

    /**
     * Taps the digits on the PIN keyboard of the screen shown, at a person's pace: the keyboard
     * checks each digit in the background, and two checks that both see the PIN complete would
     * hand it on twice.
     */
    fun typePin(activity: FragmentActivity, pin: String) {
        val keys = listOf(R.id.symbolZero, R.id.symbolOne, R.id.symbolTwo, R.id.symbolThree, R.id.symbolFour,
            R.id.symbolFive, R.id.symbolSix, R.id.symbolSeven, R.id.symbolEight, R.id.symbolNine)
        waitUntil { activity.findViewById<View>(keys[0]) != null }
        for (digit in pin) {
            activity.findViewById<View>(keys[digit - '0']).performClick()
            val typed = System.currentTimeMillis()
            waitUntil { System.currentTimeMillis() - typed > 200 }
        }
    }

    /** Waits until the PIN screen asks for the existing PIN, with its circles empty. */
    fun waitForPinEntry(activity: FragmentActivity) = waitForPinScreen(activity, R.string.please_input_pin_code)

    /** Waits until the PIN screen shows the given request, with its circles empty. */
    fun waitForPinScreen(activity: FragmentActivity, request: Int) {
        waitForScreen(activity, PinCodeCreationFragment::class.java)
        waitUntil { activity.findViewById<TextView>(R.id.pinCodeInfoTV).text == activity.getString(request) }
        waitUntil { pinCirclesEmpty(activity) }
    }

    fun pinCirclesEmpty(activity: FragmentActivity) =
        listOf(R.id.circleIndexZero, R.id.circleIndexOne, R.id.circleIndexTwo, R.id.circleIndexThree).all {
            shadowOf(activity.findViewById<View>(it).background).createdFromResId == R.drawable.background_circle_not_selected
        }

    /** Waits for the activity to start another one and returns that intent. */
    fun startedIntent(activity: Activity): Intent {
        var intent: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    fun launch(): ActivityController<AuthActivity> = Robolectric.buildActivity(AuthActivity::class.java).setup()

    /** Signs in with an e-mail code on the launched app, up to the contact phone screen. */
    fun signIn(activity: AuthActivity, email: String) {
        waitForScreen(activity, IntroFragment::class.java).click(R.id.loginBtn)
        val emailScreen = waitForScreen(activity, EmailVerificationFragment::class.java)
        emailScreen.type(R.id.emailInput, email)
        emailScreen.click(R.id.confirmRequisiteBtn)
        typeCode(waitForScreen(activity, EmailCodeVerificationFragment::class.java), backend.codeFor(email)!!)
    }

    /**
     * A new merchant as a user makes one, up to the SSN screen: sign-in, contact phone, PIN created
     * and entered.
     */
    fun signUpToSsn(email: String, pin: String = "1234", phone: String = "91123456"): ActivityController<AuthActivity> {
        val auth = launch()
        val activity = auth.get()
        signIn(activity, email)
        val phoneScreen = waitForScreen(activity, PhoneVerificationFragment::class.java)
        phoneScreen.type(R.id.phoneInput, phone)
        phoneScreen.click(R.id.confirmRequisiteBtn)
        typeCode(waitForScreen(activity, PhoneCodeVerificationFragment::class.java), backend.codeFor("+374$phone")!!)
        waitForPinScreen(activity, R.string.please_create_pin_code)
        typePin(activity, pin)
        waitForPinEntry(activity)
        typePin(activity, pin)
        waitForScreen(activity, InputSsnFragment::class.java)
        return auth
    }

    /**
     * Registers a company of the stand-in's SSN 1234567890 (the row given, the first by default) with
     * the passport's last part.
     */
    fun registerCompany(activity: AuthActivity, company: Int = 0) {
        val ssn = waitForScreen(activity, InputSsnFragment::class.java)
        ssn.type(R.id.ssnInput, "1234567890")
        ssn.click(R.id.confirmBtn)
        val companies = waitForScreen(activity, CompanySelectorFragment::class.java)
        companies.clickRow(R.id.companyRv, company)
        companies.type(R.id.brandNameEt, "Shop One")
        companies.click(R.id.confirmBtn)
        val passport = waitForScreen(activity, InputSsnCheckupRequisiteFragment::class.java)
        passport.type(R.id.checkupRequisiteInput, "3456")
        passport.click(R.id.confirmBtn)
    }

    /**
     * A new merchant as a user makes one: sign-in, contact phone, PIN, company by SSN (the row given),
     * offer. The auth screens are left as MainActivity opens; returns MainActivity on the home tab.
     */
    fun signUp(
        email: String, pin: String = "1234", phone: String = "91123456", company: Int = 0, onOffer: (View) -> Unit = {}
    ): ActivityController<MainActivity> {
        val auth = signUpToSsn(email, pin, phone)
        val activity = auth.get()
        registerCompany(activity, company)
        val offer = waitForScreen(activity, OfferFragment::class.java)
        waitUntil { offer.findViewById<View>(R.id.acceptOfferBtn).isShown }
        onOffer(offer)
        offer.click(R.id.acceptOfferBtn)
        return openMain(auth)
    }

    /** Follows the auth screens' start of MainActivity, as the device would. */
    fun openMain(auth: ActivityController<AuthActivity>): ActivityController<MainActivity> {
        val intent = startedIntent(auth.get())
        auth.pause().stop()
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        waitUntil { screen(main.get())?.view != null }
        return main
    }

    companion object {
        private val sharedBackend: Backend by lazy {
            Backend().also {
                it.start()
                System.setProperty("merchant.baseUrl", it.baseUrl)
            }
        }

        /** Before the first App of the class is created. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            sharedBackend
            // Retrofit picks its platform once, by the VM's name: as on a device, Call callbacks
            // then come on the main thread.
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            try { Class.forName("retrofit2.Platform") } finally { System.setProperty("java.vm.name", vm) }
        }
    }
}
