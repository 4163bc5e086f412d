/*
 * Supplies headers through a getter that builds a new, empty ConcurrentHashMap on every read.
 */
package am.telcell.telcellmerchant.network.restclient.apiheaders

import java.util.concurrent.ConcurrentHashMap

class ApiHeadersProviderImpl : ApiHeadersProvider {
    override val headers: ConcurrentHashMap<String, String>
        get() = ConcurrentHashMap()
}
