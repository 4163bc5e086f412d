/*
 * Registers Koin factories for OkHttp clients. Every builder is derived from one shared base
 * client and set up from an OkHttpConfig parameter, then the shared interceptor list is added. The
 * DEFAULT_CLIENT factory builds such a builder and passes the client to the configured
 * clientBuilder.
 */
package am.telcell.telcellmerchant.network.restclient.okhttp

import am.telcell.telcellmerchant.network.restclient.ApiProviderConfig
import am.telcell.telcellmerchant.network.restclient.interceptor.HeaderInterceptor
import am.telcell.telcellmerchant.network.restclient.retrofit.OkHttpConfig
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

fun okHttpModule(apiProviderConfig: ApiProviderConfig) = module {

    single {
        OkHttpClient()
    }

    // newBuilder lets derived clients share the base client's connection pool and dispatcher.
    factory { (params: OkHttpConfig) ->
        get<OkHttpClient>().newBuilder().apply {
            connectTimeout(params.connectionTimeout, TimeUnit.SECONDS)
            readTimeout(params.readAndWriteTimeout, TimeUnit.SECONDS)
            writeTimeout(params.readAndWriteTimeout, TimeUnit.SECONDS)

            if (params.protocols.isNotEmpty()) {
                protocols(params.protocols)
            }

            params.cacheFile?.let {
                // A cache of 10 MiB (10,485,760 bytes) is added only when cacheFile is set.
                cache(Cache(it, 10 * 1024 * 1024L))
            }

            if (params.interceptors.isNotEmpty()) {
                for (interceptor in params.interceptors) {
                    addInterceptor(interceptor)
                }
            }

            // add common configured interceptors
            for (interceptor in get<List<Interceptor>>()) {
                // Shared interceptors are added after the per-config ones, so they run later in
                // the chain.
                addInterceptor(interceptor)
            }
        }
    }

    factory(OkHttpProps.DEFAULT_CLIENT) { (params: OkHttpConfig) ->
        apiProviderConfig.clientBuilder.buildOkHttpClient(
            get<OkHttpClient.Builder> {
                // The config goes through parametersOf so the builder factory can destructure it.
                parametersOf(
                    params

                )
            }.build()
        )
    }

    factory {
        // The header block is called here only to check for headers, and the interceptor keeps the
        // block itself. listOfNotNull can return an empty list.
        listOfNotNull(
            apiProviderConfig.lazyInitHeadersBlock.invoke()
                .takeIf { it.isNotEmpty() }?.let {
                    HeaderInterceptor(apiProviderConfig.lazyInitHeadersBlock)
                },

            apiProviderConfig.takeIf { it.isDebuggableMode }?.run {
                HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }
            },

            ).toList()
    }

}
