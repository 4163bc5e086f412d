/*
 * Asynchronous access to the current merchant's name, logo, title, language and API key.
 */
package am.telcell.telcellmerchant.home

import io.reactivex.Single

interface GetMerchantPropertiesUseCase {

    fun getName(): Single<String>

    fun getLogo(): Single<String>

    fun getTitle(): Single<String>

    fun getLang(): Single<String>

    fun getApiKey(): Single<String>
}
