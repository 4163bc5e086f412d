/*
 * Client config variant carrying a reassignable list of OkHttp interceptors.
 */
package am.telcell.telcellmerchant.network.restclient

import okhttp3.Interceptor

data class CustomInterceptorsConfigType(var interceptors: List<Interceptor>) : ClientConfigType()
