/*
 * Names the shared preferences file by appending "_preferences" to the app package name.
 */
package am.telcell.telcellmerchant.services.sharedpreferences

import android.content.Context

class PreferencesDefaultService (private val context: Context) : PreferencesBaseService(context)
{
    override val preferencesFilePath : String get() {
        return context.packageName + "_preferences"
    }
}
