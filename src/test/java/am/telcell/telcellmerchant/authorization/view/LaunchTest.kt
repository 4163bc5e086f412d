/*
 * Starts the auth activity under Robolectric as on a fresh install. Waits until the intro fragment
 * sits in the fragment container, then checks that the login button shows the sign-in title.
 */
package am.telcell.telcellmerchant.authorization.view

import am.telcell.telcellmerchant.AppTest
import am.telcell.telcellmerchant.R
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class LaunchTest : AppTest() {

    @Test
    fun freshInstallOpensTheIntroScreen() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()

        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is IntroFragment }
        assertEquals(activity.getString(R.string.sign_in_button_title), activity.findViewById<Button>(R.id.loginBtn).text)
    }
}
