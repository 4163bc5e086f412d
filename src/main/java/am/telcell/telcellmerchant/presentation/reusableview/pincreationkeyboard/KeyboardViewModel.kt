/*
 * Adds no state or behaviour beyond what BaseViewModel already provides.
 */
package am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard

import am.telcell.telcellmerchant.BaseViewModel

class KeyboardViewModel : BaseViewModel()
