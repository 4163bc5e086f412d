/*
 * Stateless singleton variant, kept distinct from the non-temporary encrypted configuration.
 */
package am.telcell.telcellmerchant.network.restclient

object EncryptedTelcellTempConfigType : ClientConfigType()
