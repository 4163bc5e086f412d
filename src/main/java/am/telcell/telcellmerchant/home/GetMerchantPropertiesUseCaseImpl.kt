/*
 * Serves each merchant property from the injected MerchantHolder, reading it only when a
 * subscriber arrives.
 */
package am.telcell.telcellmerchant.home

import am.telcell.telcellmerchant.data.MerchantHolder
import io.reactivex.Single

class GetMerchantPropertiesUseCaseImpl
constructor(private val merchantHolder: MerchantHolder) : GetMerchantPropertiesUseCase {

    // fromCallable defers the read, so each subscription sees the holder's value at that moment;
    // the other getters work the same way.
    override fun getName(): Single<String> = Single.fromCallable { merchantHolder.name }

    override fun getLogo(): Single<String> = Single.fromCallable { merchantHolder.logoPath }

    override fun getTitle(): Single<String> = Single.fromCallable { merchantHolder.title }

    override fun getLang(): Single<String> = Single.fromCallable { merchantHolder.lang }

    override fun getApiKey(): Single<String> = Single.fromCallable { merchantHolder.apiKey }
}
