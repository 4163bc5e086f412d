// Stand-in for ru.terrakok.cicerone.commands.BackTo (Cicerone navigation library):
// closes the screens above the given one; null (or a screen not in the chain) means back to the root.
package ru.terrakok.cicerone.commands

import ru.terrakok.cicerone.Screen

class BackTo(val screen: Screen?) : Command
