/*
 * Reads and writes the language code held by MerchantHolder and exposes both operations as Rx
 * types.
 */
package am.telcell.telcellmerchant.language

import am.telcell.telcellmerchant.data.MerchantHolder

import io.reactivex.Completable
import io.reactivex.Single

class LanguageInteractor(private val merchantHolder: MerchantHolder) {

    /**
     * Get current lang
     */
    fun getCurrentLang(): Single<String> {
        // Single.just reads the value when this method is called, not when the Single is
        // subscribed.
        return Single.just(merchantHolder.lang)
    }

    /**
     * Set lang
     */
    fun setLang(lang: String): Completable {
        return Single.just(merchantHolder.lang)
            .doOnSuccess {
                // Choosing the current language fails the Completable and leaves the value
                // unchanged; with "en" stored, setLang("en") errors.
                if (lang == it) {
                    throw RuntimeException()
                } else {
                    merchantHolder.lang = lang
                }
            }
            .ignoreElement()
    }
}
