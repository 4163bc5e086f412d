/*
 * Registers the network layer's singletons in a Koin module: a client builder, an
 * ApiProviderConfig, a headers provider and a RestApiCreator built from one injected dependency.
 * The config reads its base URL from a system property and its debug flag from the Android
 * context. Its headers block is a lambda, so ApiHeadersProvider is resolved from Koin only when
 * that block is invoked.
 */
package am.telcell.telcellmerchant.network.restclient

import am.telcell.telcellmerchant.network.restclient.apiheaders.ApiHeadersProvider
import am.telcell.telcellmerchant.network.restclient.apiheaders.ApiHeadersProviderImpl
import am.telcell.telcellmerchant.network.restclient.builder.ClientBuilder
import am.telcell.telcellmerchant.network.restclient.builder.DefaultBuilder
import android.content.Context
import android.content.pm.ApplicationInfo
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val restClientModule = module {

    single<ClientBuilder> { DefaultBuilder() }

    single<ApiProviderConfig> {
        ApiProviderConfig(
            baseUrl = getBaseUrl(),
            lazyInitHeadersBlock = { get<ApiHeadersProvider>().headers },
            isDebuggableMode = isDebug(androidContext())
        )
    }

    single<ApiHeadersProvider> { ApiHeadersProviderImpl() }

    single { RestApiCreator(get()) }

}

/**
 * True only when the FLAG_DEBUGGABLE bit is set in the application's flags; any other bits are
 * masked off.
 */
private fun isDebug(context: Context): Boolean =
    (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

/**
 * The system property "merchant.baseUrl" points the app at another backend, e.g. a stand-in on
 * this machine.
 */
private fun getBaseUrl(): String  = System.getProperty("merchant.baseUrl", "https://merchant-api.example")
