/*
 * Immutable value pair of phone number and code, compared field by field.
 */
package am.telcell.telcellmerchant.entity.auth

data class AuthCredentials(val phoneNumber: String, val code: String)
