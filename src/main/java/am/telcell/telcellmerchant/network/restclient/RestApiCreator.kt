/*
 * Picks a Retrofit instance for each client config type and creates the requested service
 * interface on it. Fixed types resolve a qualified Retrofit from Koin's root scope, and the cached
 * type passes its file as a parameter. The custom-interceptor type builds a fresh Retrofit from
 * the GSON builder with a new OkHttp client carrying those interceptors, then passes it through
 * the config's ClientBuilder.
 */
package am.telcell.telcellmerchant.network.restclient

import am.telcell.telcellmerchant.network.restclient.retrofit.OkHttpConfig
import am.telcell.telcellmerchant.network.restclient.retrofit.RetrofitBuilderViaConverterFactoryQualifier
import am.telcell.telcellmerchant.network.restclient.retrofit.RetrofitQualifier
import am.telcell.telcellmerchant.network.restclient.retrofit.createOkHttpClient
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf
import retrofit2.Retrofit

/**
 * Makes Retrofit services on the Retrofit instance that retrofitModule registers for each config
 * type.
 */
class RestApiCreator(private val apiProviderConfig: ApiProviderConfig) : KoinComponent {

    /**
     * Without a config type the default Retrofit instance is used.
     */
    fun <T> createApiService(service: Class<T>, configType: ClientConfigType = DefaultConfigType): T =
        retrofitFor(configType).create(service)

    private fun retrofitFor(configType: ClientConfigType): Retrofit {
        // Resolved per call from the global Koin context, so Koin must be started before any
        // service is created.
        val scope = getKoin().rootScope
        // The when has no else branch, so every new config type needs a case here.
        return when (configType) {
            DefaultConfigType -> scope.get(RetrofitQualifier.DEFAULT_INSTANCE)
            TelcellConfigType -> scope.get(RetrofitQualifier.TELCELL_HEADER_INSTANCE)
            EncryptedTelcellConfigType -> scope.get(RetrofitQualifier.ENCRYPTED_TELCELL_HEADER_INSTANCE)
            EncryptedTelcellTempConfigType -> scope.get(RetrofitQualifier.ENCRYPTED_TELCELL_TEMP_HEADER_INSTANCE)
            LongTimeoutConfigType -> scope.get(RetrofitQualifier.LONG_TIMEOUT_INSTANCE)
            ScalarConfigType -> scope.get(RetrofitQualifier.SCALAR_CONVERTER_INSTANCE)
            EmptyOrNullConfigType -> scope.get(RetrofitQualifier.EMPTY_BODY_CONVERTER_INSTANCE)
            is CachedConfigType -> scope.get(RetrofitQualifier.CACHED_INSTANCE) { parametersOf(configType.cachedFile) }
            is CustomInterceptorsConfigType -> apiProviderConfig.clientBuilder.buildRetrofitClient(
                scope.get<Retrofit.Builder>(RetrofitBuilderViaConverterFactoryQualifier.GSON_BUILDER)
                    .client(scope.createOkHttpClient(OkHttpConfig(interceptors = configType.interceptors)))
                    .build()
            )
        }
    }
}
