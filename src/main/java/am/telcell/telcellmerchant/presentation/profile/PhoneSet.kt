/*
 * Start point chosen when the stored phone-set flag is true.
 */
package am.telcell.telcellmerchant.presentation.profile

object PhoneSet : PhoneSetStartPoint()
