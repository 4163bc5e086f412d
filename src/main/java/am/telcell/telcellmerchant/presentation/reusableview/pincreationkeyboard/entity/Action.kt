/*
 * Closed set of key meanings carried by CustomKeyCode; subclasses must stay in this package and
 * module.
 */
package am.telcell.telcellmerchant.presentation.reusableview.pincreationkeyboard.entity

sealed class Action
