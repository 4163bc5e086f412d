/*
 * Contract for fetching one content string by key as a single-emission stream.
 */
package am.telcell.telcellmerchant.network.content

import io.reactivex.Single

interface ContentRepo {

    fun getContentStringByKey(key: String): Single<String>

}
