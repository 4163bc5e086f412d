package am.telcell.telcellmerchant.data

import am.telcell.telcellmerchant.App

/**
 * Evaluated once, when this file is first loaded, so the App context must already exist.
 */
val APP_PREFS = App.getContext().packageName + "_preferences"

class UserDataManager {

    fun setUserData(username: String?, key: String?, title: String?, logoPath: String?) {
        // A null argument removes that key instead of storing null. commit() writes synchronously,
        // and its result is ignored.
        App.getContext().getSharedPreferences(APP_PREFS, 0)
            .edit().putString("u_name", username)
            .putString("title", title)
            .putString("key", key)
            .putString("logo_path", logoPath)
            .commit()
    }

    fun getUsername(): String? {
        return App.getContext().getSharedPreferences(APP_PREFS, 0)
            .getString("u_name", "")
    }

    fun getKey(): String {
        return App.getContext().getSharedPreferences(APP_PREFS, 0)
            .getString("key", "")!!
    }

    fun setKey(key: String) {
        App.getContext().getSharedPreferences(APP_PREFS, 0)
            .edit().putString("key", key)
            .commit()
    }

    /**
     * Defaults to "hy" when no language is saved, while MerchantHolder.lang defaults to empty.
     */
    fun getLang(): String {
        return App.getContext().getSharedPreferences(APP_PREFS, 0)
            .getString("lng", "hy")!!
    }

    fun setLang(lang: String) {
        App.getContext().getSharedPreferences(APP_PREFS, 0)
            .edit().putString("lng", lang)
            .commit()
    }
}
