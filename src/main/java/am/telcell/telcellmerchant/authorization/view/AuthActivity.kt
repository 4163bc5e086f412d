/*
 * Hosts the authorization screens in one fragment container, where an injected Cicerone navigator
 * holder applies navigation commands through a navigator attached only between onResume and
 * onPause. The navigator adds slide animations to forward commands that are ForwardWithAnimation.
 * On first creation the activity asks AppLauncher to start the flow. Back presses go to the
 * container's fragment when it implements BackPressable.
 */
package am.telcell.telcellmerchant.authorization.view

import am.telcell.telcellmerchant.BackPressable
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.domain.applaunch.AppLauncher
import am.telcell.telcellmerchant.utils.ForwardWithAnimation
import am.telcell.telcellmerchant.utils.SystemTools

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import org.koin.android.ext.android.inject

import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command

class AuthActivity : AppCompatActivity(R.layout.activity_auth) {

    private val navigatorHolder: NavigatorHolder by inject()
    private val appLauncher: AppLauncher by inject()

    private val fragmentContainerId: Int = R.id.fragmentContainer

    /**
     * Every command is applied to the fragment container; only ForwardWithAnimation transactions
     * get custom animations, and all others keep the defaults.
     */
    private val navigator: Navigator = object : SupportAppNavigator(this, fragmentContainerId) {

        override fun setupFragmentTransaction(
            command: Command,
            currentFragment: Fragment?,
            nextFragment: Fragment?,
            fragmentTransaction: FragmentTransaction?
        ) {
            if (command is ForwardWithAnimation && fragmentTransaction != null) {
                // The first pair slides forward, and the second pair runs when this transaction is
                // popped from the back stack.
                fragmentTransaction.setCustomAnimations(
                    R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Theme and language are applied before super.onCreate, so the layout is inflated with
        // them.
        super.setTheme(R.style.AppThemeWhiteStatusBar)
        SystemTools.changeLanguage(this)
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragments, so the launch step
        // runs only when there is no saved state.
        if (savedInstanceState == null) {
            appLauncher.launch()
        }
    }

    override fun onResume() {
        super.onResume()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        super.onPause()
        navigatorHolder.removeNavigator()
    }

    override fun onBackPressed() {
        // Back goes to the BackPressable in the container; the activity default runs only when
        // there is none.
        val currentFragment = getCurrentFragment()
        if (currentFragment != null)
            currentFragment.onBackPressed()
        else super.onBackPressed()
    }

    private fun getCurrentFragment(): BackPressable? {
        // The safe cast gives null for an empty container or a fragment that is not BackPressable,
        // which sends back to the activity default.
        return supportFragmentManager.findFragmentById(fragmentContainerId) as? BackPressable
    }
}
