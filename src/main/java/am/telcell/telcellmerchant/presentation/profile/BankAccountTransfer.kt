/*
 * Start point chosen when the stored phone-set flag is false or unset.
 */
package am.telcell.telcellmerchant.presentation.profile

object BankAccountTransfer : PhoneSetStartPoint()
