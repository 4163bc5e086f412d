package am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard.entity

/**
 * Single shared instance that the delete key sends inside CustomKeyCode.
 */
object ActionDelete : Action()
