/*
 * Swaps the fragment in a container view for a new one and can record the swap on the back stack
 * under the fragment's simple class name.
 */
package am.telcell.telcellmerchant.presentation.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentNavigationController {

    /**
     * The returned Int is the back stack entry id when the swap was added to the back stack, and a
     * negative number otherwise.
     */
    @JvmStatic
    fun navigateBy(
        fragment: Fragment,
        fragmentManager: FragmentManager,
        containerViewId: Int,
        addToBackStack: Boolean,
        tag: String?
    ): Int =
        if (addToBackStack) fragmentManager
            .beginTransaction()
            .replace(containerViewId, fragment, tag)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
        else fragmentManager
            .beginTransaction()
            .replace(containerViewId, fragment, tag)
            .commit()
}
