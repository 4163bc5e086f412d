package am.telcell.telcellmerchant.data

import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService

class MerchantHolderPreferencesImpl(
    private val preferencesService: PreferencesService
) : MerchantHolder {

    /**
     * Key strings match those UserDataManager uses, except the API key, which that class stores
     * under "key".
     */
    override var name: String
        get() = getPref("u_name")
        set(value) = setPref("u_name", value)

    override var title: String
        get() = getPref("title")
        set(value) = setPref("title", value)

    override var logoPath: String
        get() = getPref("logo_path")
        set(value) = setPref("logo_path", value)

    override var lang: String
        get() = getPref("lng")
        set(value) = setPref("lng", value)

    override var apiKey: String
        get() = getPref("SHOP_API_KEY")
        set(value) = setPref("SHOP_API_KEY", value)

    /**
     * A missing entry reads as an empty string, never null.
     */
    private fun getPref(key: String) = preferencesService.getPreference(key, "")

    private fun setPref(key: String, value: String) = preferencesService.putPreference(key, value)
}
