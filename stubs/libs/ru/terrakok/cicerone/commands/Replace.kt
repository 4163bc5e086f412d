// Stand-in for ru.terrakok.cicerone.commands.Replace (Cicerone navigation library):
// puts the screen in place of the current one.
package ru.terrakok.cicerone.commands

import ru.terrakok.cicerone.Screen

open class Replace(val screen: Screen) : Command
