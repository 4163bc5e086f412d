package am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard.entity

/**
 * Marks a plain digit press; the digit itself travels in CustomKeyCode.symbol.
 */
object NoAction : Action()
