/*
 * Exception with no message; handlers match it by class.
 */
package am.telcell.telcellmerchant.common.exception

class InvalidPhoneNumberException : Exception()
