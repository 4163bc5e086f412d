/*
 * Produces a Lazy service of type T by packing its arguments into an ApiProviderConfig and passing
 * it, with the converter qualifier, to serviceLazyInstance.
 */
package am.telcell.telcellmerchant.network.restclient

import am.telcell.telcellmerchant.network.restclient.builder.ClientBuilder
import am.telcell.telcellmerchant.network.restclient.builder.DefaultBuilder

inline fun <reified T : Any> ApiServiceProvider(
    hostBaseUrl: String,
    isDebuggableMode: Boolean,
    noinline lazyInitHeadersBlock: () -> Map<String, String> = { emptyMap() },
    clientBuilder: ClientBuilder = DefaultBuilder(),
    converterFactory: ConverterFactoryQualifier): Lazy<T> {
    // T::class works only because the function is inline with a reified T. The header block is
    // noinline so it can be stored in the config.
    return serviceLazyInstance(converterFactory, T::class,
            ApiProviderConfig(hostBaseUrl, lazyInitHeadersBlock, isDebuggableMode, clientBuilder))
}
