/*
 * Registers with Koin the converter factories, interceptors, Retrofit builders and Retrofit
 * instances that the network layer resolves by qualifier. Each Retrofit instance follows the same
 * steps. It takes one of three shared builders, which differ only in their converter chain. It
 * attaches an OkHttp client obtained through createOkHttpClient with its own OkHttpConfig, builds,
 * and passes the result through apiProviderConfig.clientBuilder.buildRetrofitClient. Definitions
 * declared with single are built once per container, while the cached and header-interceptor
 * instances use factory and are rebuilt on every lookup.
 */
package am.telcell.telcellmerchant.network.restclient.retrofit

import am.telcell.telcellmerchant.network.restclient.ApiProviderConfig
import am.telcell.telcellmerchant.network.restclient.ConverterFactoryQualifier
import am.telcell.telcellmerchant.network.restclient.InterceptorFactoryQualifier
import am.telcell.telcellmerchant.network.restclient.gson.GsonQualifier
import am.telcell.telcellmerchant.network.restclient.interceptor.EncryptedTelcellHeaderInterceptor
import am.telcell.telcellmerchant.network.restclient.interceptor.EncryptedTelcellHeaderTempInterceptor
import am.telcell.telcellmerchant.network.restclient.interceptor.TelcellHeaderInterceptor
import am.telcell.telcellmerchant.network.restclient.okhttp.OkHttpProps
import java.io.File
import java.lang.reflect.Type
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Resolves the OkHttpClient registered under OkHttpProps.DEFAULT_CLIENT, handing config to that
 * definition as an injection parameter; with no argument a default OkHttpConfig is passed, so each
 * Retrofit instance picks its cache, timeout and interceptors only through this config.
 */
fun Scope.createOkHttpClient(config: OkHttpConfig = OkHttpConfig()) = get<OkHttpClient>(OkHttpProps.DEFAULT_CLIENT) {
    parametersOf(config)
}

fun retrofitModule(apiProviderConfig: ApiProviderConfig) = module {

    // Backed by the Gson instance registered under GsonQualifier.DEFAULT; Gson's factory claims
    // every type, so it must be the last factory in any chain.
    single<Converter.Factory>(ConverterFactoryQualifier.GSON) { GsonConverterFactory.create(get(GsonQualifier.DEFAULT))  }

    // Claims only String, primitive and boxed-primitive response types and declines others,
    // letting Retrofit move on to the next factory.
    single<Converter.Factory>(ConverterFactoryQualifier.SCALA) { ScalarsConverterFactory.create()  }

    // Both constructor arguments are resolved by type from the container.
    single<Interceptor>(InterceptorFactoryQualifier.TELCELL_ENCRYPTED_HEADER) { EncryptedTelcellHeaderInterceptor(get(), get()) }

    single<Interceptor>(InterceptorFactoryQualifier.TELCELL_ENCRYPTED_TEMP_HEADER) { EncryptedTelcellHeaderTempInterceptor(get(), get()) }

    single<Interceptor>(InterceptorFactoryQualifier.TELCELL_HEADER) { TelcellHeaderInterceptor() }

    single(ConverterFactoryQualifier.NULL_OR_EMPTY) {
        // Yields null for an empty response body instead of passing it to the next converter
        object : Converter.Factory() {
            /**
             * Always returns a converter for any type, so this factory must be registered ahead of
             * the factory it delegates to.
             */
            override fun responseBodyConverter(
                    type: Type,
                    annotations: Array<Annotation>,
                    retrofit: Retrofit
            ): Converter<ResponseBody, *> {
                // Finds the first factory registered after this one that handles type; Retrofit
                // throws if none does, e.g. when this factory is added without Gson behind it.
                val converter: Converter<ResponseBody, Any> = retrofit.nextResponseBodyConverter(this, type, annotations)

                return Converter<ResponseBody, Any?> {
                    // string() reads and closes the body stream, so the original body cannot be
                    // read again.
                    val responseString = it.string()
                    // Example: a body of "" gives null, while "{}" is rewrapped in a new
                    // ResponseBody with the same content type and passed to the delegate, since
                    // the original stream is already consumed.
                    if (responseString.isEmpty()) null
                    else converter.convert(ResponseBody.create(it.contentType(), responseString))
                }
            }
        }
    }

    // One unqualified adapter shared by all three builders, letting service methods return RxJava2
    // types.
    single<CallAdapter.Factory> { RxJava2CallAdapterFactory.create() }

    single<Retrofit.Builder>(RetrofitBuilderViaConverterFactoryQualifier.GSON_BUILDER) {
        Retrofit.Builder().apply {
            baseUrl(apiProviderConfig.baseUrl)
            addConverterFactory(get<Converter.Factory>(ConverterFactoryQualifier.GSON))
            addCallAdapterFactory(get<CallAdapter.Factory>())
        }
    }

    // Scalars is added before Gson because Retrofit tries factories in order: String or primitive
    // responses are read raw, anything else falls through to Gson.
    single<Retrofit.Builder>(RetrofitBuilderViaConverterFactoryQualifier.SCALAR_BUILDER) {
        Retrofit.Builder().apply {
            baseUrl(apiProviderConfig.baseUrl)
            addConverterFactory(get<Converter.Factory>(ConverterFactoryQualifier.SCALA))
            addConverterFactory(get<Converter.Factory>(ConverterFactoryQualifier.GSON))
            addCallAdapterFactory(get<CallAdapter.Factory>())
        }
    }

    single<Retrofit.Builder>(RetrofitBuilderViaConverterFactoryQualifier.EMPTY_RESPONSE_BUILDER) {
        Retrofit.Builder().apply {
            baseUrl(apiProviderConfig.baseUrl)
            // The null-or-empty factory hands a non-empty body on to the next one, Gson.
            addConverterFactory(get<Converter.Factory>(ConverterFactoryQualifier.NULL_OR_EMPTY))
            addConverterFactory(get<Converter.Factory>(ConverterFactoryQualifier.GSON))
            addCallAdapterFactory(get<CallAdapter.Factory>())
        }
    }

    // Each Retrofit definition sets the client on a shared builder and builds in the same
    // expression, because the builder keeps whichever client was set on it last.
    single<Retrofit>(RetrofitQualifier.EMPTY_BODY_CONVERTER_INSTANCE) {
        apiProviderConfig.clientBuilder.buildRetrofitClient(get<Retrofit.Builder>(
                RetrofitBuilderViaConverterFactoryQualifier.EMPTY_RESPONSE_BUILDER)
                .client(createOkHttpClient())
                .build())
    }

    single<Retrofit>(RetrofitQualifier.DEFAULT_INSTANCE) {
        apiProviderConfig.clientBuilder.buildRetrofitClient(get<Retrofit.Builder>(
                RetrofitBuilderViaConverterFactoryQualifier.GSON_BUILDER)
                .client(createOkHttpClient())
                .build())
    }

    // Uses the same builder as DEFAULT_INSTANCE; only the OkHttpConfig differs, passing
    // connectionTimeout = 100.
    single<Retrofit>(RetrofitQualifier.LONG_TIMEOUT_INSTANCE) {
        apiProviderConfig.clientBuilder.buildRetrofitClient(get<Retrofit.Builder>(
                RetrofitBuilderViaConverterFactoryQualifier.GSON_BUILDER)
                .client(createOkHttpClient(OkHttpConfig(connectionTimeout = 100)))
                .build())
    }

    // Scalar-first chain with the same connectionTimeout override as LONG_TIMEOUT_INSTANCE.
    single<Retrofit>(RetrofitQualifier.SCALAR_CONVERTER_INSTANCE) {
        apiProviderConfig.clientBuilder.buildRetrofitClient(get<Retrofit.Builder>(
                RetrofitBuilderViaConverterFactoryQualifier.SCALAR_BUILDER)
                .client(createOkHttpClient(OkHttpConfig(connectionTimeout = 100)))
                .build())
    }

    // Needs the cache directory as an injection parameter, e.g. get(qualifier) { parametersOf(dir)
    // }; each lookup builds a new Retrofit around a client configured with that directory.
    factory<Retrofit>(RetrofitQualifier.CACHED_INSTANCE) { (cacheDir: File) ->
        apiProviderConfig.clientBuilder.buildRetrofitClient(get<Retrofit.Builder>(
                RetrofitBuilderViaConverterFactoryQualifier.GSON_BUILDER)
                .client(createOkHttpClient(OkHttpConfig(cacheFile = cacheDir)))
                .build())
    }

    // The encrypted header interceptor is the only entry in the config's interceptor list; it is a
    // single, so every instance built here shares it.
    factory<Retrofit>(RetrofitQualifier.ENCRYPTED_TELCELL_HEADER_INSTANCE) {
        apiProviderConfig.clientBuilder.buildRetrofitClient(get<Retrofit.Builder>(
                RetrofitBuilderViaConverterFactoryQualifier.GSON_BUILDER)
                .client(createOkHttpClient(OkHttpConfig(interceptors = listOf(get(InterceptorFactoryQualifier.TELCELL_ENCRYPTED_HEADER)))))
                .build())
    }

    factory<Retrofit>(RetrofitQualifier.ENCRYPTED_TELCELL_TEMP_HEADER_INSTANCE) {
        apiProviderConfig.clientBuilder.buildRetrofitClient(get<Retrofit.Builder>(
                RetrofitBuilderViaConverterFactoryQualifier.GSON_BUILDER)
                .client(createOkHttpClient(OkHttpConfig(interceptors = listOf(get(InterceptorFactoryQualifier.TELCELL_ENCRYPTED_TEMP_HEADER)))))
                .build())
    }

    // Same pattern with the plain header interceptor, which is constructed without dependencies.
    factory<Retrofit>(RetrofitQualifier.TELCELL_HEADER_INSTANCE) {
        apiProviderConfig.clientBuilder.buildRetrofitClient(get<Retrofit.Builder>(
                RetrofitBuilderViaConverterFactoryQualifier.GSON_BUILDER)
                .client(createOkHttpClient(OkHttpConfig(interceptors = listOf(get(InterceptorFactoryQualifier.TELCELL_HEADER)))))
                .build())
    }
}
