// Host harness: Robolectric plays the device the app runs on. It starts the backend stand-in,
// points the base-URL setting at it, creates App from the manifest, launches AuthActivity (the
// launcher) and prints which screen shows and the texts on it. Run it with the README's command.
package stubs.host

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.authorization.view.AuthActivity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class AppHost {

    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        println("Screen: ${screen?.javaClass?.simpleName}")
        screen?.view?.let { printTexts(it) }
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            val backend = Backend().also { it.start() }
            System.setProperty("merchant.baseUrl", backend.baseUrl)
        }
    }
}
