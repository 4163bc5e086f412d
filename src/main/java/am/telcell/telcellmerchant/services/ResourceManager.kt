/*
 * Looks up string resources by id, logging any failure and returning an empty string instead.
 */
package am.telcell.telcellmerchant.services

import android.content.Context

class ResourceManager(private val context: Context) {
    fun getString(id: Int): String =
        try {
            context.getString(id)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
}
