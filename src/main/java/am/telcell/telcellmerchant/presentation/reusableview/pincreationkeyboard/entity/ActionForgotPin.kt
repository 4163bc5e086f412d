package am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard.entity

/**
 * Singleton Action subtype, so equality checks against it match by identity.
 */
object ActionForgotPin : Action()
