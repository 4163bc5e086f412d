package am.telcell.telcellmerchant.network.restclient.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the headers the block gives, asked again for each request. */
class HeaderInterceptor(private val headersBlock: () -> Map<String, String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((name, value) in headersBlock()) builder.header(name, value)
        return chain.proceed(builder.build())
    }
}
