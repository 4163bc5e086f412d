/*
 * Stateless singleton variant that selects the encrypted client configuration.
 */
package am.telcell.telcellmerchant.network.restclient

object EncryptedTelcellConfigType : ClientConfigType()
