/*
 * Exception whose only payload is the message passed to its constructor.
 */
package am.telcell.telcellmerchant.common.exception

class MerchantException(message: String) : Exception(message)
