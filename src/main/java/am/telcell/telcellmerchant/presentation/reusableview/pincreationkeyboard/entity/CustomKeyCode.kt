package am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard.entity

/**
 * One key press, where action gives its kind and symbol gives the digit; as a data class it
 * compares by value.
 */
data class CustomKeyCode(val action: Action, val symbol: String)
