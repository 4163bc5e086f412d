package am.telcell.telcellmerchant.network.restclient.builder

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** Leaves the clients as they were built. */
class DefaultBuilder : ClientBuilder {
    override fun buildOkHttpClient(okHttpClient: OkHttpClient) = okHttpClient
    override fun buildRetrofitClient(retrofit: Retrofit) = retrofit
}
