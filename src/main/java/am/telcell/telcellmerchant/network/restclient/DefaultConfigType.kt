/*
 * Stateless singleton variant for the default client configuration.
 */
package am.telcell.telcellmerchant.network.restclient

object DefaultConfigType : ClientConfigType()
