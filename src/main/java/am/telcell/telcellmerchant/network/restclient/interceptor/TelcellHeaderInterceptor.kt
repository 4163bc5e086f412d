/*
 * Computes one timestamp per request, sets it as the Date header and hands it to addHeaders, so
 * subclasses sign with the same value.
 */
package am.telcell.telcellmerchant.network.restclient.interceptor

import am.telcell.telcellmerchant.utils.DateUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Dates each request (header Date). The encrypted variants also sign it.
 */
open class TelcellHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val date = DateUtils.getCurrentRequestDateTime()
        return chain.proceed(addHeaders(request.newBuilder().header("Date", date), request, date).build())
    }

    /**
     * Adds nothing beyond Date; subclasses override to add headers.
     */
    protected open fun addHeaders(builder: Request.Builder, request: Request, date: String) = builder
}
