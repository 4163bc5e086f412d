/*
 * Registers one shared default Gson in Koin under a name qualifier for lookups.
 */
package am.telcell.telcellmerchant.network.restclient.gson

import com.google.gson.Gson
import org.koin.core.qualifier.named
import org.koin.dsl.module

object GsonQualifier {
    val DEFAULT = named("default_gson")
}

val gsonModule = module {
    single(GsonQualifier.DEFAULT) { Gson() }
}
