/*
 * Starts an activity from an optional host and can then finish the host; a null host turns the
 * call into a no-op.
 */
package am.telcell.telcellmerchant.presentation.navigation

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

object ActivityNavigationController {

    @JvmStatic
    fun <T : AppCompatActivity> navigateBy(
        currentActivity: FragmentActivity?,
        activityClass: Class<T>,
        finishCurrent: Boolean = false
    ) {
        currentActivity?.apply {
            startActivity(Intent(this, activityClass))
            // Finishing comes after startActivity, so the new activity is already requested when
            // the host closes.
            if (finishCurrent) finish()
        }
    }
}
