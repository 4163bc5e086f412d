/*
 * A Cicerone Forward command that differs from Forward only by its type.
 */
package am.telcell.telcellmerchant.utils

import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.commands.Forward

class ForwardWithAnimation(screen: Screen) : Forward(screen)
