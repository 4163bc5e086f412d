/*
 * Marker exception without a message, matched by its type.
 */
package am.telcell.telcellmerchant.common.exception

class InvalidSsn : Exception()
