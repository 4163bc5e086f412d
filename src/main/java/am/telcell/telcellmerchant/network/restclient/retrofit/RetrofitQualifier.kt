/*
 * Defines Koin string qualifiers, one per named Retrofit-related binding, so several instances of
 * one type can live side by side in the container.
 */
package am.telcell.telcellmerchant.network.restclient.retrofit

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

object RetrofitQualifier {

    val DEFAULT_INSTANCE: StringQualifier = named("retrofit_default_instance")
    /**
     * Koin matches on the string, not the constant name, so the declaring and injecting sides must
     * both refer to this constant.
     */
    val CACHED_INSTANCE: StringQualifier = named("retrofit_client_instance")
    val LONG_TIMEOUT_INSTANCE: StringQualifier = named("retrofit_long_timeout_instance")
    val SCALAR_CONVERTER_INSTANCE: StringQualifier = named("retrofit_scalar_converter_instance")
    val EMPTY_BODY_CONVERTER_INSTANCE: StringQualifier = named("retrofit_empty_converter_instance")
    val ENCRYPTED_TELCELL_HEADER_INSTANCE: StringQualifier = named("retrofit_encrypted_telcell_header_instance")
    val ENCRYPTED_TELCELL_TEMP_HEADER_INSTANCE: StringQualifier = named("retrofit_encrypted_telcell_temp_header_instance")
    val TELCELL_HEADER_INSTANCE: StringQualifier = named("retrofit_telcell_header_instance")
}
