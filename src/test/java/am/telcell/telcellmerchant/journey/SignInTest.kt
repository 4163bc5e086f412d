/*
 * Runs the sign-in journeys through AuthActivity. Some tests walk a fresh launch: the language
 * choice on the intro screen, e-mail and phone confirmation by code, and PIN creation. The others
 * sign up first, then relaunch with relaunch to test PIN unlock, fingerprint unlock, a forgotten
 * PIN, use point failures and the offer shown during sign-up. The backend's codeFor gives the code
 * the backend sent to an address or number, so the tests can type the right code or a wrong one on
 * purpose.
 */
package am.telcell.telcellmerchant.journey

import am.telcell.telcellmerchant.AppTest
import am.telcell.telcellmerchant.MainActivity
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.authorization.view.AuthActivity
import am.telcell.telcellmerchant.authorization.view.IntroFragment
import am.telcell.telcellmerchant.domain.auth.fingerprint.UseFingerprintUseCase
import am.telcell.telcellmerchant.entity.fingerprint.FingerprintStatus
import am.telcell.telcellmerchant.entity.fingerprint.HardwareNotSupported
import am.telcell.telcellmerchant.presentation.BottomContainerFragment
import am.telcell.telcellmerchant.presentation.auth.codeverification.EmailCodeVerificationFragment
import am.telcell.telcellmerchant.presentation.auth.codeverification.PhoneCodeVerificationFragment
import am.telcell.telcellmerchant.presentation.auth.usepoint.UpdateUsePointFragment
import am.telcell.telcellmerchant.presentation.auth.verification.email.EmailVerificationFragment
import am.telcell.telcellmerchant.presentation.auth.verification.phone.PhoneVerificationFragment
import am.telcell.telcellmerchant.repo.auth.fingerprint.model.FingerprintCredentials
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import java.time.Duration

/** First launch, sign-in, PIN, fingerprint, use point and offer. */
class SignInTest : AppTest() {

    /** Stops the app's last screen and starts it again from the launcher, as a user reopening it. */
    private fun relaunch(previous: ActivityController<*>): ActivityController<AuthActivity> {
        // The previous screen is paused and stopped before the new launch, as happens when the
        // user leaves the app.
        previous.pause().stop()
        return launch()
    }

    @Test
    fun languageChosenOnIntroIsStoredAndApplied() {
        val activity = launch().get()
        val intro = waitForScreen(activity, IntroFragment::class.java)
        // Choosing Russian gives it full alpha and dims English to 0.36. The choice is stored
        // under lng, applied to the locale, and the slogan switches to Russian.
        intro.click(R.id.russian_tv)
        waitUntil { intro.findViewById<View>(R.id.russian_tv).alpha == 1.0f }
        assertEquals("ru", prefs(activity).getString("lng", null))
        assertEquals("ru", activity.resources.configuration.locales[0].language)
        assertEquals(0.36f, intro.findViewById<View>(R.id.english_tv).alpha)
        assertEquals("Принимайте платежи с помощью телефона", intro.text(R.id.sloganText))
    }

    @Test
    fun emailSignInRefusesABadAddressAndAWrongCode() {
        val activity = launch().get()
        waitForScreen(activity, IntroFragment::class.java).click(R.id.loginBtn)
        val email = waitForScreen(activity, EmailVerificationFragment::class.java)
        // An address with no dot in its domain gets the wrong-email message, and no code is ever
        // requested for it from the backend.
        email.type(R.id.emailInput, "shop2@example")
        email.click(R.id.confirmRequisiteBtn)
        waitUntil { email.text(R.id.sms_info_tv) == activity.getString(R.string.wrong_email_error) }
        assertNull(backend.codeFor("shop2@example"))

        email.type(R.id.emailInput, "shop2@example.am")
        email.click(R.id.confirmRequisiteBtn)
        val code = waitForScreen(activity, EmailCodeVerificationFragment::class.java)
        val sent = backend.codeFor("shop2@example.am")!!
        // A code other than the sent one is typed: 1111 if the sent code is 0000, else 0000. The
        // result is a toast, and the first code cell is cleared.
        typeCode(code, if (sent == "0000") "1111" else "0000")
        waitUntil { toastIs(activity, R.string.wrong_code) }
        assertEquals("", code.text(R.id.cellIndexZero))

        // The main looper is moved 61 seconds ahead, past the resend wait, so getCodeBtn appears.
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(61))
        waitUntil { code.findViewById<View>(R.id.getCodeBtn).isShown }
        code.click(R.id.getCodeBtn)
        // The resent code must differ from the first one. Typing it then moves on to phone
        // verification.
        waitUntil { backend.codeFor("shop2@example.am") != sent }
        typeCode(code, backend.codeFor("shop2@example.am")!!)
        waitForScreen(activity, PhoneVerificationFragment::class.java)
    }

    @Test
    fun contactPhoneIsConfirmedBySms() {
        val activity = launch().get()
        signIn(activity, "shop3@example.am")
        val phone = waitForScreen(activity, PhoneVerificationFragment::class.java)
        // Seven digits leave the confirm button disabled and eight enable it. The code is looked
        // up under the number with the +374 prefix.
        phone.type(R.id.phoneInput, "9112345")
        assertFalse(phone.findViewById<View>(R.id.confirmRequisiteBtn).isEnabled)
        phone.type(R.id.phoneInput, "91123457")
        phone.click(R.id.confirmRequisiteBtn)
        typeCode(waitForScreen(activity, PhoneCodeVerificationFragment::class.java), backend.codeFor("+37491123457")!!)
        waitForPinScreen(activity, R.string.please_create_pin_code)
    }

    @Test
    fun returningMerchantUnlocksWithThePinCreatedAtSignUp() {
        // The merchant signs up with PIN 2468 and relaunches. A wrong PIN gives a toast and clears
        // the circles, and the right one reaches the use point screen, which then starts another
        // activity.
        val activity = relaunch(signUp("shop4@example.am", pin = "2468")).get()
        waitForPinEntry(activity)
        typePin(activity, "1357")
        waitUntil { toastIs(activity, R.string.pin_error) }
        waitUntil { pinCirclesEmpty(activity) }
        typePin(activity, "2468")
        waitForScreen(activity, UpdateUsePointFragment::class.java)
        waitUntil { shadowOf(activity).nextStartedActivity != null }
    }

    @Test
    fun fingerprintUnlocksOnceItIsAddedWithThePin() {
        val main = signUp("shop6@example.am")
        // The shadow sensor reports hardware and one enrolled fingerprint, set before the relaunch
        // that asks for them.
        val sensor = Shadow.extract<ShadowFingerprintManager>(main.get().getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        val auth = relaunch(main)
        var activity = auth.get()
        waitForPinEntry(activity)
        // Tapping the fingerprint icon opens a dialog, and typing the PIN then adds the
        // fingerprint. authenticationSucceeds is retried inside runCatching until the call no
        // longer throws.
        activity.findViewById<View>(R.id.fingerPrint).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        typePin(activity, "1234")
        waitUntil { runCatching { sensor.authenticationSucceeds() }.isSuccess }
        waitForScreen(activity, UpdateUsePointFragment::class.java)
        // Adding the fingerprint leaves a PIN_HASH that is not empty.
        assertTrue(prefs(activity).getString("PIN_HASH", "")!!.isNotEmpty())

        // On the next launch, no PIN is typed: the fingerprint alone reaches the use point screen.
        activity = relaunch(auth).get()
        waitForPinEntry(activity)
        waitUntil { runCatching { sensor.authenticationSucceeds() }.isSuccess }
        waitForScreen(activity, UpdateUsePointFragment::class.java)
    }

    @Test
    fun fingerprintStatusReportedAtOnceReachesTheCaller() {
        // The device has no fingerprint sensor, which the prompt reports while it is being asked for.
        val statuses = GlobalContext.get().koin.get<UseFingerprintUseCase>()
            .useFingerprint(FingerprintCredentials("Sign in", "", "", "Cancel")).test()
        // test() subscribes at once, so assertValue needs exactly this one status already emitted,
        // with no waiting.
        statuses.assertValue(FingerprintStatus(HardwareNotSupported))
    }

    @Test
    fun forgotPinGoesBackToSignIn() {
        val activity = relaunch(signUp("shop7@example.am")).get()
        waitForPinEntry(activity)
        // Forgot PIN returns to the intro screen and sets first_launch back to true.
        activity.findViewById<View>(R.id.forgotPin).performClick()
        waitForScreen(activity, IntroFragment::class.java)
        assertTrue(prefs(activity).getBoolean("first_launch", false))
    }

    @Test
    fun usePointRetriesAfterAFailureOrLogsOut() {
        var auth = relaunch(signUp("shop9@example.am"))
        var activity = auth.get()
        // The stored ENCRYPTED_CODE is saved, then replaced with another value, so the use point
        // step shows its error. It is put back before the retry, which then starts MainActivity.
        val key = prefs(activity).getString("ENCRYPTED_CODE", null)
        prefs(activity).edit().putString("ENCRYPTED_CODE", "AAAAAAAAAAAAAAAAAAAAAAAAAAA=").commit()
        waitForPinEntry(activity)
        typePin(activity, "1234")
        var usePoint = waitForScreen(activity, UpdateUsePointFragment::class.java)
        waitUntil { usePoint.findViewById<View>(R.id.errorContainer).isShown }
        prefs(activity).edit().putString("ENCRYPTED_CODE", key).commit()
        usePoint.click(R.id.retryBtn)
        assertEquals(MainActivity::class.java.name, startedIntent(activity).component?.className)

        // On the second run the value is replaced again. This time logging out starts AuthActivity
        // and sets first_launch to true.
        prefs(activity).edit().putString("ENCRYPTED_CODE", "AAAAAAAAAAAAAAAAAAAAAAAAAAA=").commit()
        auth = relaunch(auth)
        activity = auth.get()
        waitForPinEntry(activity)
        typePin(activity, "1234")
        usePoint = waitForScreen(activity, UpdateUsePointFragment::class.java)
        waitUntil { usePoint.findViewById<View>(R.id.errorContainer).isShown }
        usePoint.click(R.id.logoutBtn)
        assertEquals(AuthActivity::class.java.name, startedIntent(activity).component?.className)
        assertTrue(prefs(activity).getBoolean("first_launch", false))
    }

    @Test
    fun offerIsReadBeforeItIsAccepted() {
        var offerIntent: Intent? = null
        // The block runs on the offer screen during sign-up. It taps showOfferBtn and keeps the
        // started intent, and sign-up then goes on to the tabs.
        val main = signUp("shop10@example.am") { offer ->
            offer.click(R.id.showOfferBtn)
            offerIntent = startedIntent(offer.context as AuthActivity)
        }
        assertEquals(Intent.ACTION_VIEW, offerIntent!!.action)
        assertEquals(backend.baseUrl + "offer", offerIntent!!.dataString)
        waitForScreen(main.get(), BottomContainerFragment::class.java)
    }
}
