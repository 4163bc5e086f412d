/*
 * Sealed root for the phone-set flow's start points.
 */
package am.telcell.telcellmerchant.presentation.profile

sealed class PhoneSetStartPoint
