/*
 * Message-less marker exception, told apart from others by type.
 */
package am.telcell.telcellmerchant.common.exception

class InvalidRegNumber : Exception()
