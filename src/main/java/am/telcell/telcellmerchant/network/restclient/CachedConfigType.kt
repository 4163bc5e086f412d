/*
 * Client config variant that carries a cache file, which can be reassigned.
 */
package am.telcell.telcellmerchant.network.restclient

import java.io.File

data class CachedConfigType(var cachedFile: File) : ClientConfigType()
