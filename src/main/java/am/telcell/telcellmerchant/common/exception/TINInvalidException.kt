/*
 * Message-less exception that handlers can recognise only by class.
 */
package am.telcell.telcellmerchant.common.exception

class TINInvalidException : Exception()
