/*
 * Hosts every screen in one container and routes navigation through Cicerone. On first launch it
 * starts a chain at the bottom container screen. The navigator is attached only while the activity
 * is resumed, so commands are applied only then. Forward commands marked for animation get slide
 * transitions. Back presses go first to the fragment shown in the container.
 */
package am.telcell.telcellmerchant

import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.utils.AnimatedRouter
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

class MainActivity : AppCompatActivity(R.layout.activity_main) {

    private val navigatorHolder: NavigatorHolder by inject()
    private val animatedRouter: AnimatedRouter by inject()

    private val fragmentContainerId: Int = R.id.fragmentContainer

    /**
     * Only adds animations; all other command handling stays in SupportAppNavigator.
     */
    private val navigator: Navigator = object : SupportAppNavigator(this, fragmentContainerId) {
        override fun setupFragmentTransaction(command: Command,
                                              currentFragment: Fragment?,
                                              nextFragment: Fragment?,
                                              fragmentTransaction: FragmentTransaction?) {
            if (command is ForwardWithAnimation && fragmentTransaction != null) {
                // The argument order is enter, exit, pop enter, pop exit. A new screen slides in
                // from the right, and going back reverses the motion.
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right)
            }
        }
    }

    /**
     * This is null when the container is empty or holds a fragment that is not a BackPressable.
     */
    private val currentFragment: BackPressable?
        get() = supportFragmentManager.findFragmentById(fragmentContainerId) as? BackPressable

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the language is switched before the layout is inflated.
        SystemTools.changeLanguage(this)
        super.onCreate(savedInstanceState)
        // With saved state, the fragment manager restores the screens itself, and starting a new
        // chain would replace them.
        if (savedInstanceState == null) {
            animatedRouter.newChain(Screens.BottomContainerScreen())
        }
    }

    override fun onResume() {
        super.onResume()
        // Attaching here and detaching in onPause keeps fragment transactions from running after
        // the state is saved.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        super.onPause()
        navigatorHolder.removeNavigator()
    }

    override fun onBackPressed() {
        // onBackPressed returns Unit, so super runs only when there is no BackPressable in the
        // container.
        currentFragment?.onBackPressed() ?: super.onBackPressed()
    }

}
