/*
 * Defines a contract that exposes request headers as name-to-value string pairs.
 */
package am.telcell.telcellmerchant.network.restclient.apiheaders

interface ApiHeadersProvider {

    val headers: Map<String, String>

}
