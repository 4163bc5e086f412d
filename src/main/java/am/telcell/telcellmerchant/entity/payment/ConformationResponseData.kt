/*
 * Top-level string constants for the states PAID, REJECTED and NEW.
 */
package am.telcell.telcellmerchant.entity.payment

const val PAID = "PAID"
const val REJECTED = "REJECTED"
const val NEW = "NEW"
