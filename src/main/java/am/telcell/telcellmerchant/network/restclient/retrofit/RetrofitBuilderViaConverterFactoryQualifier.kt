/*
 * Defines three Koin string qualifiers. Each distinct name lets bindings of the same type be
 * registered and resolved separately.
 */
package am.telcell.telcellmerchant.network.restclient.retrofit

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

object RetrofitBuilderViaConverterFactoryQualifier {

    val GSON_BUILDER: StringQualifier = named("gson_converter_factory_builder")
    val SCALAR_BUILDER: StringQualifier = named("scalar_converter_factory_builder")
    val EMPTY_RESPONSE_BUILDER: StringQualifier = named("null_or_empty_converter_factory_builder")

}
