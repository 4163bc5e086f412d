package am.telcell.telcellmerchant.network.restclient.builder

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Last step of building each OkHttp client and Retrofit instance.
 */
interface ClientBuilder {
    fun buildOkHttpClient(okHttpClient: OkHttpClient): OkHttpClient
    fun buildRetrofitClient(retrofit: Retrofit): Retrofit
}
