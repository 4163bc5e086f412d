/*
 * Runs the profile tab journeys from start to finish. Each test signs up a new merchant, opens the
 * profile tab through ProfileJourney.openTab, then works the page's views and checks what they
 * show, which activity or intent they start, or what the stored data becomes. Menu rows are
 * reached by their position in menuRv: rows 0 and 1 carry the phone and e-mail, row 3 opens
 * personal info, row 4 opens settings and row 5 logs out. Tests that leave MainActivity for
 * AuthActivity use follow, which builds the next activity from the intent MainActivity started, as
 * a device would.
 */
package am.telcell.telcellmerchant.journey

import am.telcell.telcellmerchant.MainActivity
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.authorization.view.AuthActivity
import am.telcell.telcellmerchant.authorization.view.IntroFragment
import am.telcell.telcellmerchant.home.HomeFragment
import am.telcell.telcellmerchant.home.HomeViewModel
import am.telcell.telcellmerchant.home.settings.SettingsFragment
import am.telcell.telcellmerchant.language.LanguageFragment
import am.telcell.telcellmerchant.presentation.BottomContainerFragment
import am.telcell.telcellmerchant.presentation.auth.verification.email.EmailVerificationFragment
import am.telcell.telcellmerchant.presentation.personal_info.PersonalInfoFragment
import am.telcell.telcellmerchant.presentation.profile.ProfileFragment
import am.telcell.telcellmerchant.presentation.profile.ProfileViewModel
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.plugins.RxJavaPlugins
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The profile tab, its menu and settings. */
class ProfileTest : ProfileJourney() {

    @Test
    fun profileShowsTheMerchant() {
        // get() takes the activity out of the controller signUp returns; this test never needs to
        // drive the activity's lifecycle.
        val main = signUp("p27@example.am").get()
        val profile = openTab(main, R.id.navigation_profile, ProfileFragment::class.java)
        // The title and the bank account status are awaited with waitUntil because they can be
        // filled after openTab returns. The menu rows below are read at once.
        waitUntil { profile.text(R.id.merchantTitleTxt) == "Shop One" }
        waitUntil { profile.text(R.id.bankAccountStatusTxt) == main.getString(R.string.attached) }
        // The row 0 subtitle is the contact phone and the row 1 subtitle is the e-mail given to
        // signUp.
        assertEquals("+37491123456", profile.row(R.id.menuRv, 0).text(R.id.subtitleTxt))
        assertEquals("p27@example.am", profile.row(R.id.menuRv, 1).text(R.id.subtitleTxt))
        waitUntil { profile.findViewById<View>(R.id.logoMerchantImg).isShown }
    }

    @Test
    fun renameTheShop() {
        // The controller is kept here, not only the activity, because the test later pauses, stops
        // and restarts MainActivity.
        val main = signUp("p28@example.am")
        val profile = openTab(main.get(), R.id.navigation_profile, ProfileFragment::class.java)
        val title = profile.findViewById<EditText>(R.id.merchantTitleTxt)
        waitUntil { title.text.toString() == "Shop One" }
        // The first click on editCompanyNameBtn puts the title into edit mode. A second click with
        // the text cleared must end in the unknown-error toast, not in a crash.
        profile.click(R.id.editCompanyNameBtn)
        waitUntil { title.isEnabled }
        title.setText("")
        // An exception in an observer ends up in RxJava's error handler (on a device it ends the app).
        val crashes = mutableListOf<Throwable>()
        // The handler is restored to null in finally, so a failing wait cannot leave the
        // collecting handler in place for later tests.
        RxJavaPlugins.setErrorHandler { crashes += it }
        try {
            profile.click(R.id.editCompanyNameBtn)
            waitUntil { toastIs(main.get(), R.string.text_error_unknown) }
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
        // An empty list shows the failed save never reached RxJava's error handler. The field
        // stays enabled so the merchant can try again.
        assertEquals(emptyList<Throwable>(), crashes)
        assertTrue(title.isEnabled)
        title.setText("Arev Corner")
        // This saves through the keyboard's done action rather than the button. Afterwards the
        // field must be disabled and still hold the new name.
        title.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { !title.isEnabled && title.text.toString() == "Arev Corner" }
        // The home page reads the title each time it starts: the merchant leaves the app and comes back.
        main.pause().stop().start().resume()
        // The home tab is opened only after the restart, so the title it shows comes from a fresh
        // start of the page.
        val home = openTab(main.get(), R.id.navigation_home, HomeFragment::class.java)
        waitUntil { home.text(R.id.merchantTitleTxt) == "Arev Corner" }
    }

    @Test
    fun changeTheLogo() {
        val main = signUp("p29@example.am").get()
        val profile = openTab(main, R.id.navigation_profile, ProfileFragment::class.java)
        // The storage permission is granted before the click, so tapping the logo can go straight
        // on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        profile.click(R.id.logoContainer)
        // The started activity is a chooser, and the GET_CONTENT request sits inside its
        // EXTRA_INTENT.
        val chooser = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, (chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        // The test writes a red 30x20 PNG. The unusual size lets the test tell the picked image
        // apart by its width and height alone.
        val file = File.createTempFile("logo", ".png").apply { deleteOnExit() }
        file.outputStream().use {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The file's Uri is handed back as the result of the same request intent, as a picker
        // returning OK would.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The bitmaps the pages hand to their logo views: the picked 30x20 image, as the backend now returns it.
        waitUntil { viewModel<ProfileViewModel>(main, ProfileFragment::class.java)?.merchantLogoLiveData?.value?.size() == 30 to 20 }
        // The home page must show the new logo as well, not only the profile page.
        waitUntil { viewModel<HomeViewModel>(main, HomeFragment::class.java)?.merchantLogoLiveData?.value?.size() == 30 to 20 }
    }

    @Test
    fun personalInfo() {
        val main = signUp("p34@example.am").get()
        // Row 3 of the profile menu opens the personal info screen.
        openTab(main, R.id.navigation_profile, ProfileFragment::class.java).row(R.id.menuRv, 3).performClick()
        val info = waitForScreen(main, PersonalInfoFragment::class.java)
        // The expected values are document number, issue date, full name and birth date, in that
        // order. The dates are formatted with the same dd MMMM yyyy pattern in the default locale,
        // so 2015-03-12 becomes 12 March 2015 under an English locale.
        assertEquals(listOf("AN0123456", LocalDate(2015, 3, 12).toString("dd MMMM yyyy"), "Aram Petrosyan",
            LocalDate(1985, 7, 21).toString("dd MMMM yyyy")),
            (0 until 4).map { info.row(R.id.personalInfoRv, it).text(R.id.valueTxt) })
        // itemCount proves the list ends after these four rows.
        assertEquals(4, info.findViewById<RecyclerView>(R.id.personalInfoRv).adapter!!.itemCount)
    }

    @Test
    fun readTheOffer() {
        val main = signUp("p26@example.am").get()
        // Row 4 opens settings, where showOfferBtn starts an ACTION_VIEW intent for the backend's
        // offer page.
        openTab(main, R.id.navigation_profile, ProfileFragment::class.java).row(R.id.menuRv, 4).performClick()
        waitForScreen(main, SettingsFragment::class.java).click(R.id.showOfferBtn)
        val offer = startedIntent(main)
        assertEquals(Intent.ACTION_VIEW, offer.action)
        assertEquals(backend.baseUrl + "offer", offer.dataString)
    }

    @Test
    fun changeTheLanguage() {
        val main = signUp("p24@example.am")
        openTab(main.get(), R.id.navigation_profile, ProfileFragment::class.java).row(R.id.menuRv, 4).performClick()
        // Row 0 of the settings list opens the language screen.
        waitForScreen(main.get(), SettingsFragment::class.java).row(R.id.settingsRv, 0).performClick()
        val language = waitForScreen(main.get(), LanguageFragment::class.java)
        language.click(R.id.langRU)
        // The locale switch is awaited, then the choice must also be stored under lng.
        waitUntil { main.get().resources.configuration.locales[0].language == "ru" }
        assertEquals("ru", prefs(main.get()).getString("lng", null))
        // The language screen is looked up again instead of reusing the earlier one. The check
        // mark is the end drawable, compoundDrawables index 2, and it must sit on Russian only,
        // with the toolbar title now in Russian.
        val again = waitForScreen(main.get(), LanguageFragment::class.java)
        waitUntil { again.findViewById<TextView>(R.id.langRU).compoundDrawables[2] != null }
        assertNull(again.findViewById<TextView>(R.id.langEN).compoundDrawables[2])
        assertEquals("Язык", again.findViewById<Toolbar>(R.id.toolbar).title)
        // Going back twice passes through settings to the tabs. The first bottom bar item's
        // Russian title shows the new locale reached the whole activity.
        main.get().onBackPressed()
        waitForScreen(main.get(), SettingsFragment::class.java)
        main.get().onBackPressed()
        val tabs = waitForScreen(main.get(), BottomContainerFragment::class.java)
        assertEquals("Главная", tabs.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.getItem(0).title)
    }

    @Test
    fun changeThePin() {
        val main = signUp("p25@example.am")
        openTab(main.get(), R.id.navigation_profile, ProfileFragment::class.java).row(R.id.menuRv, 4).performClick()
        // Row 1 of the settings list starts the PIN change in AuthActivity.
        waitForScreen(main.get(), SettingsFragment::class.java).row(R.id.settingsRv, 1).performClick()
        val auth = follow(main)
        waitForPinEntry(auth.get())
        // A wrong PIN gives the PIN error toast and clears the circles. Then the current PIN 1234
        // leads to the create screen, where the new PIN is typed twice, once to create and once to
        // confirm.
        typePin(auth.get(), "9999")
        waitUntil { toastIs(auth.get(), R.string.pin_error) }
        waitUntil { pinCirclesEmpty(auth.get()) }
        typePin(auth.get(), "1234")
        waitForPinScreen(auth.get(), R.string.please_create_pin_code)
        typePin(auth.get(), "5678")
        waitForPinEntry(auth.get())
        typePin(auth.get(), "5678")
        // After the change, openMain must land on the tabs again.
        waitForScreen(openMain(auth).get(), BottomContainerFragment::class.java)
    }

    @Test
    fun logOut() {
        val main = signUp("p35@example.am")
        // The test waits until an e-money account is stored, so the emptiness check at the end
        // proves something was cleared.
        waitUntil { room { listOfNotNull(emoneyAccountDao().get()) }.isNotEmpty() }
        // Row 5 of the profile menu logs out and starts AuthActivity.
        openTab(main.get(), R.id.navigation_profile, ProfileFragment::class.java).row(R.id.menuRv, 5).performClick()
        val auth = follow(main).get()
        // Signing in again starts on the e-mail screen, which clears the stored data of the last merchant.
        waitForScreen(auth, IntroFragment::class.java).click(R.id.loginBtn)
        waitForScreen(auth, EmailVerificationFragment::class.java)
        waitUntil { room { listOfNotNull(emoneyAccountDao().get()) }.isEmpty() }
    }

    /**
     * Pairs width with height, so one comparison checks both, as in 30 to 20.
     */
    private fun Bitmap.size() = width to height

    /** The view model of a page of the bottom bar, while the page is there. */
    private inline fun <reified T : ViewModel> viewModel(main: MainActivity, page: Class<out Fragment>): T? =
        screen(main)?.childFragmentManager?.fragments?.firstOrNull { page.isInstance(it) }
            ?.let { ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(T::class.java) }

    /** Follows MainActivity's start of AuthActivity, as the device would. */
    private fun follow(main: ActivityController<MainActivity>): ActivityController<AuthActivity> {
        // The started intent is read before MainActivity is paused and stopped. setup then takes
        // AuthActivity through create, start and resume.
        val intent = startedIntent(main.get())
        main.pause().stop()
        return Robolectric.buildActivity(AuthActivity::class.java, intent).setup()
    }
}
