/*
 * Reads and writes merchant values in one private SharedPreferences file named after the package.
 * Each call fetches App.getContext() again rather than holding a reference. Writes use commit,
 * which blocks the calling thread until the file is written.
 */
package am.telcell.telcellmerchant.data

import am.telcell.telcellmerchant.App
import am.telcell.telcellmerchant.services.sharedpreferences.LANG
import am.telcell.telcellmerchant.services.sharedpreferences.MERCHANT_KEY
import am.telcell.telcellmerchant.services.sharedpreferences.MERCHANT_LOGO_PATH
import am.telcell.telcellmerchant.services.sharedpreferences.MERCHANT_NAME
import am.telcell.telcellmerchant.services.sharedpreferences.MERCHANT_TITLE
import android.content.Context

/**
 * Evaluated when this top-level property is first initialized, so App.getContext() must already
 * return a context by then.
 */
val APP_PREFS = App.getContext().packageName + "_preferences"

class UserDataManager {

    /**
     * Android treats putString with a null value as removing that key, so null arguments clear the
     * stored entries.
     */
    fun setUserData(username: String?, key: String?, title: String?, logoPath: String?) {
        App.getContext().getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE)
            .edit().putString(MERCHANT_NAME, username)
            .putString(MERCHANT_TITLE, title)
            .putString(MERCHANT_KEY, key)
            .putString(MERCHANT_LOGO_PATH, logoPath)
            .commit()
    }

    fun getUsername(): String? {
        return App.getContext().getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE)
            .getString(MERCHANT_NAME, "")
    }

    /**
     * The !! relies on getString returning the non-null default when the key is absent.
     */
    fun getKey(): String {
        return App.getContext().getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE)
            .getString(MERCHANT_KEY, "")!!
    }

    fun setKey(key: String) {
        App.getContext().getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE)
            .edit().putString(MERCHANT_KEY, key)
            .commit()
    }

    /**
     * Defaults to "hy" when nothing is stored, while MerchantHolder.lang on the same LANG key
     * defaults to empty.
     */
    fun getLang(): String {
        return App.getContext().getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE)
            .getString(LANG, "hy")!!
    }

    fun setLang(lang: String) {
        App.getContext().getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE)
            .edit().putString(LANG, lang)
            .commit()
    }
}
