/*
 * Name qualifier for looking up the default OkHttp client in Koin.
 */
package am.telcell.telcellmerchant.network.restclient.okhttp

import org.koin.core.qualifier.named

object OkHttpProps {
    val DEFAULT_CLIENT = named("okhttp_default_client")
}
