/*
 * Carries no message; only its class identifies the error.
 */
package am.telcell.telcellmerchant.common.exception

class InvalidRequisite : Exception()
