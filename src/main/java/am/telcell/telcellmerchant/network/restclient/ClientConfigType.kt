/*
 * Sealed base, so that a `when` over client config variants can be exhaustive.
 */
package am.telcell.telcellmerchant.network.restclient

sealed class ClientConfigType
