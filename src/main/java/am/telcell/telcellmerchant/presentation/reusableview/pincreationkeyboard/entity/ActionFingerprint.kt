package am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard.entity

/**
 * Single shared instance that the fingerprint key sends inside CustomKeyCode.
 */
object ActionFingerprint : Action()
