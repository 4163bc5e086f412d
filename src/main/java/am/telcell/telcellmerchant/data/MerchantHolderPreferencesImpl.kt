/*
 * Backs each MerchantHolder property with a PreferencesService entry, so every get and set goes
 * straight to preferences with nothing cached in memory. A property that has never been stored
 * reads as an empty string.
 */
package am.telcell.telcellmerchant.data

import am.telcell.telcellmerchant.services.sharedpreferences.LANG
import am.telcell.telcellmerchant.services.sharedpreferences.MERCHANT_LOGO_PATH
import am.telcell.telcellmerchant.services.sharedpreferences.MERCHANT_NAME
import am.telcell.telcellmerchant.services.sharedpreferences.MERCHANT_TITLE
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import am.telcell.telcellmerchant.services.sharedpreferences.SHOP_API_KEY

class MerchantHolderPreferencesImpl(
    private val preferencesService: PreferencesService
) : MerchantHolder {

    override var name: String
        get() = getPref(MERCHANT_NAME)
        set(value) = setPref(MERCHANT_NAME, value)

    override var title: String
        get() = getPref(MERCHANT_TITLE)
        set(value) = setPref(MERCHANT_TITLE, value)

    override var logoPath: String
        get() = getPref(MERCHANT_LOGO_PATH)
        set(value) = setPref(MERCHANT_LOGO_PATH, value)

    override var lang: String
        get() = getPref(LANG)
        set(value) = setPref(LANG, value)

    /**
     * Stored under SHOP_API_KEY, a different key from the MERCHANT_KEY that UserDataManager reads
     * and writes.
     */
    override var apiKey: String
        get() = getPref(SHOP_API_KEY)
        set(value) = setPref(SHOP_API_KEY, value)

    /**
     * With an empty-string default, an unset key cannot be told apart from one set to the empty
     * string.
     */
    private fun getPref(key: String) = preferencesService.getPreference(key, "")

    private fun setPref(key: String, value: String) = preferencesService.putPreference(key, value)
}
