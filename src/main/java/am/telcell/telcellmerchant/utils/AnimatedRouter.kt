/*
 * Extends the Cicerone router so forward and replace navigation can run as animated commands,
 * falling back to the plain router methods when animation is off.
 */
package am.telcell.telcellmerchant.utils

import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen

class AnimatedRouter: Router()
{
    fun navigateTo(screen: Screen, animation: Boolean) {
        if (animation)
            executeCommands(ForwardWithAnimation(screen))
        else
            super.navigateTo(screen)
    }

    fun replaceScreen(screen: Screen, animation: Boolean) {
        if (animation)
            executeCommands(ReplaceWithAnimation(screen))
        else
            super.replaceScreen(screen)
    }

    fun backToScreenAndAddChain(
        backToScreen: Screen,
        addScreen: Screen,
        animation: Boolean
    ) {
        // Unwinds to the target screen first, so the added screen lands directly above it.
        super.backTo(backToScreen)
        if (animation)
            executeCommands(ForwardWithAnimation(addScreen))
        else
            super.navigateTo(addScreen)
    }
}
