/*
 * Retrofit endpoint that posts a ContentRequest to the content path and emits the wrapped
 * ContentResponse once, as a Single.
 */
package am.telcell.telcellmerchant.network.content

import am.telcell.telcellmerchant.repo.auth.codeverification.model.ResponseDataWrapper
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface ContentService {

    @POST("/clients/content")
    fun getContentByKey(@Body contentRequest: ContentRequest): Single<ResponseDataWrapper<ContentResponse>>

}
