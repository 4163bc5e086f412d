/*
 * Singleton ValidationStatus case for the invalid outcome.
 */
package am.telcell.telcellmerchant.domain.auth.phoneverification.validation.entity

object StatusInvalid : ValidationStatus()
