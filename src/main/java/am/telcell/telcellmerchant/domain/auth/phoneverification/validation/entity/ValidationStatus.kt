/*
 * Sealed root of validation outcomes, extended by the StatusValid and StatusInvalid singletons.
 */
package am.telcell.telcellmerchant.domain.auth.phoneverification.validation.entity

sealed class ValidationStatus
