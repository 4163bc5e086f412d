/*
 * Marker exception without message text, distinguished only by its type.
 */
package am.telcell.telcellmerchant.common.exception

class InvalidEmailException : Exception()
