// Stand-in for ru.terrakok.cicerone.commands.Forward (Cicerone navigation library):
// opens the screen on top of the current one.
package ru.terrakok.cicerone.commands

import ru.terrakok.cicerone.Screen

open class Forward(val screen: Screen) : Command
