/*
 * Singleton config variant with no data, matched by identity in `when` checks.
 */
package am.telcell.telcellmerchant.network.restclient

object EmptyOrNullConfigType : ClientConfigType()
