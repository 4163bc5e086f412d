/*
 * Koin qualifiers that tell apart interceptor bindings of the same type, one for each header
 * variant.
 */
package am.telcell.telcellmerchant.network.restclient

import org.koin.core.qualifier.named

object InterceptorFactoryQualifier {
    val TELCELL_HEADER = named("telcell_header")
    val TELCELL_ENCRYPTED_HEADER = named("telcell_encrypted_header")
    val TELCELL_ENCRYPTED_TEMP_HEADER = named("telcell_encrypted_temp_header")
}
