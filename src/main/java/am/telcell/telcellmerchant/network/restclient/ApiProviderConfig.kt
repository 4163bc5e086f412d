/*
 * Bundles what a service client needs: a base URL, a block returning headers (none by default), a
 * debug flag and a client builder.
 */
package am.telcell.telcellmerchant.network.restclient

import am.telcell.telcellmerchant.network.restclient.builder.ClientBuilder
import am.telcell.telcellmerchant.network.restclient.builder.DefaultBuilder

data class ApiProviderConfig(
        val baseUrl: String, val lazyInitHeadersBlock: () -> Map<String, String> = { emptyMap() },
        val isDebuggableMode: Boolean, val clientBuilder: ClientBuilder = DefaultBuilder())
