/*
 * Koin qualifiers that tell apart converter factory bindings which share the same type.
 */
package am.telcell.telcellmerchant.network.restclient

import org.koin.core.qualifier.named

object ConverterFactoryQualifier {
    val GSON = named("gson_converter")
    val SCALA = named("scala_converter")
    val NULL_OR_EMPTY = named("null_or_empty_converter_factory")
}
