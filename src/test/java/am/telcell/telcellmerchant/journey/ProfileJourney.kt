package am.telcell.telcellmerchant.journey

import am.telcell.telcellmerchant.AppTest
import am.telcell.telcellmerchant.MainActivity
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.presentation.BottomContainerFragment
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Helpers of the profile journeys: the pages of the bottom bar. */
abstract class ProfileJourney : AppTest() {

    /** The page of the bottom bar of the given type, once it is shown. */
    fun <T : Fragment> page(main: MainActivity, type: Class<T>): T {
        var page: T? = null
        waitUntil {
            page = screen(main)?.childFragmentManager?.fragments?.filterIsInstance(type)?.firstOrNull { it.isResumed }
            page?.view != null
        }
        return page!!
    }

    /** Taps a tab of the bottom bar and returns the view of its page once it shows. */
    fun <T : Fragment> openTab(main: MainActivity, itemId: Int, type: Class<T>): View {
        waitForScreen(main, BottomContainerFragment::class.java)
            .findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = itemId
        return page(main, type).requireView()
    }
}
