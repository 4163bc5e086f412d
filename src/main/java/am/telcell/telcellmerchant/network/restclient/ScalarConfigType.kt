/*
 * Declares ScalarConfigType, a singleton ClientConfigType subtype adding no members.
 */
package am.telcell.telcellmerchant.network.restclient

object ScalarConfigType : ClientConfigType()
