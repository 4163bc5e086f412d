/*
 * Fetches content by key in the merchant's current language and unwraps the text into a Single.
 */
package am.telcell.telcellmerchant.network.content

import am.telcell.telcellmerchant.data.MerchantHolder
import io.reactivex.Single

class ContentRepoImpl(
    private val contentService: ContentService,
    private val merchantHolder: MerchantHolder
) : ContentRepo {

    override fun getContentStringByKey(key: String): Single<String> {
        return contentService.getContentByKey(
            ContentRequest(key, merchantHolder.lang)
        )
            .map { it.data?.content ?: throw RuntimeException("content is null") }
    }
}
