/*
 * Stateless singleton variant that selects the long-timeout client configuration.
 */
package am.telcell.telcellmerchant.network.restclient

object LongTimeoutConfigType : ClientConfigType()
