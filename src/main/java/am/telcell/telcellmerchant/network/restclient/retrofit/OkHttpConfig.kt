/*
 * Bundles OkHttp client settings; by default the protocol and interceptor lists are empty and
 * there is no cache file.
 */
package am.telcell.telcellmerchant.network.restclient.retrofit

import java.io.File

import okhttp3.Interceptor
import okhttp3.Protocol

data class OkHttpConfig(
    val connectionTimeout: Long = 60L,
    val readAndWriteTimeout: Long = 30L,
    val protocols: List<Protocol> = emptyList(),
    val interceptors: List<Interceptor> = emptyList(),
    val cacheFile: File? = null
)
