/*
 * Marker exception carrying no message; handlers distinguish it only by type.
 */
package am.telcell.telcellmerchant.common.exception

class AuthException : Exception()
