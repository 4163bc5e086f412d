/*
 * Builds the service the first time the Lazy is read: an OkHttp client with the config's header
 * block, passed through the ClientBuilder, then a Retrofit with the config's base URL, scalar and
 * Gson converters and RxJava2 call adapters.
 */
package am.telcell.telcellmerchant.network.restclient

import am.telcell.telcellmerchant.network.restclient.interceptor.HeaderInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import kotlin.reflect.KClass

/**
 * A service of its own Retrofit, built on first use from the config alone (no Koin).
 */
fun <T : Any> serviceLazyInstance(
    converterFactory: ConverterFactoryQualifier,
    klass: KClass<T>,
    config: ApiProviderConfig
): Lazy<T> = lazy {
    val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor(config.lazyInitHeadersBlock)).build()
    // Scalars come before Gson, so String and primitive bodies use the scalar converter.
    config.clientBuilder.buildRetrofitClient(
        Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .client(config.clientBuilder.buildOkHttpClient(client))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    ).create(klass.java)
}
