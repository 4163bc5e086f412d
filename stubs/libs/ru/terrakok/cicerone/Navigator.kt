// Stand-in for ru.terrakok.cicerone.Navigator (Cicerone navigation library):
// carries out the commands the Router sends.
package ru.terrakok.cicerone

import ru.terrakok.cicerone.commands.Command

interface Navigator {
    fun applyCommands(commands: Array<out Command>)
}
