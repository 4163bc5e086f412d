// Part of the stand-in for the Cicerone navigation library (ru.terrakok.cicerone): the Router's NavigatorHolder.
// Commands go straight to the attached Navigator; while none is attached they wait, in order,
// and are replayed when one is set.
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Command

internal class CommandBuffer : NavigatorHolder {

    private var navigator: Navigator? = null
    private val pendingCommands = ArrayDeque<Array<out Command>>()

    override fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        while (pendingCommands.isNotEmpty()) {
            val current = this.navigator ?: break
            current.applyCommands(pendingCommands.removeFirst())
        }
    }

    override fun removeNavigator() {
        navigator = null
    }

    fun executeCommands(commands: Array<out Command>) {
        val current = navigator
        if (current != null) {
            current.applyCommands(commands)
        } else {
            pendingCommands.addLast(commands)
        }
    }
}
