// Stand-in for ru.terrakok.cicerone.Router (Cicerone navigation library):
// turns navigation calls into commands and hands them to its NavigatorHolder.
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

open class Router {

    internal val commandBuffer = CommandBuffer()

    protected fun executeCommands(vararg commands: Command) {
        commandBuffer.executeCommands(commands)
    }

    /** Opens the screen on top of the current one. */
    fun navigateTo(screen: Screen) {
        executeCommands(Forward(screen))
    }

    /** Puts the screen in place of the current one. */
    fun replaceScreen(screen: Screen) {
        executeCommands(Replace(screen))
    }

    /** Goes back to the screen (to the root when it is null or not in the chain). */
    fun backTo(screen: Screen?) {
        executeCommands(BackTo(screen))
    }

    /** Clears the chain and shows the screen as its root. */
    fun newRootScreen(screen: Screen) {
        executeCommands(BackTo(null), Replace(screen))
    }

    /** Opens the screens one after the other on top of the current one. */
    fun newChain(vararg screens: Screen) {
        executeCommands(*screens.map { Forward(it) }.toTypedArray())
    }

    /** Clears the chain, shows the first screen as its root and opens the others on top of it. */
    fun newRootChain(vararg screens: Screen) {
        val commands = ArrayList<Command>()
        commands.add(BackTo(null))
        screens.forEachIndexed { index, screen ->
            commands.add(if (index == 0) Replace(screen) else Forward(screen))
        }
        executeCommands(*commands.toTypedArray())
    }

    /** Closes the whole chain, and so the activity. */
    fun finishChain() {
        executeCommands(BackTo(null), Back())
    }

    /** Closes the current screen. */
    fun exit() {
        executeCommands(Back())
    }
}
