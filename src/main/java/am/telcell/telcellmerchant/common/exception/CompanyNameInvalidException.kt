/*
 * Marker exception with no message, recognised by its type alone.
 */
package am.telcell.telcellmerchant.common.exception

class CompanyNameInvalidException : Exception()
