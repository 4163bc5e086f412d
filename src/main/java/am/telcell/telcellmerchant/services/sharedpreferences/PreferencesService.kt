package am.telcell.telcellmerchant.services.sharedpreferences

interface PreferencesService
{
    val preferencesFilePath : String
    fun clearField(key : String)
    fun <T> putPreference (key : String, value : T)
    // The result is nullable even when a default is given, so callers still handle null.
    fun <T> getPreference (key : String,  defaultValue: T): T?
    fun clearAll()
}
