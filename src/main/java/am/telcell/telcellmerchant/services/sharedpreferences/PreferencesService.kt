/*
 * Contract for a preferences store: file path, generic put and get with a default, single-key
 * clearing and full clearing.
 */
package am.telcell.telcellmerchant.services.sharedpreferences

interface PreferencesService
{
    val preferencesFilePath : String
    fun clearField(key : String)
    fun <T> putPreference (key : String, value : T)
    fun <T> getPreference (key : String,  defaultValue: T): T
    fun clearAll()
}
