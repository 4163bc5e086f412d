/*
 * A Cicerone Replace command that differs from Replace only by its type.
 */
package am.telcell.telcellmerchant.utils

import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.commands.Replace

class ReplaceWithAnimation(screen: Screen) : Replace(screen)
