/*
 * Declares the Retrofit endpoints behind SsnRepositoryImpl. Every call POSTs a CheckSsnRequest as
 * the body and returns a Single of a ResponseDataWrapper, holding CheckSsnResponse for passport
 * answers or CheckRequisiteResponse for company lists.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.input_snn

import am.telcell.telcellmerchant.repo.auth.codeverification.model.ResponseDataWrapper

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface SsnService {

    @POST("/clients/checkSsn")
    fun checkSsn(@Body request: CheckSsnRequest): Single<ResponseDataWrapper<CheckSsnResponse>>

    @POST("/clients/checkPassport")
    fun checkRequisite(@Body request: CheckSsnRequest): Single<ResponseDataWrapper<CheckRequisiteResponse>>

    /**
     * Paths with a leading slash resolve from the host root of the base URL. Paths without one
     * resolve relative to the base URL's own path.
     */
    @POST("clients/checkPassport2")
    fun acceptCompany(@Body request: CheckSsnRequest): Single<ResponseDataWrapper<CheckSsnResponse>>

    @POST("clients/checkSsn2")
    fun getCompanyListBySsn(@Body request: CheckSsnRequest): Single<ResponseDataWrapper<CheckRequisiteResponse>>

    @POST("clients/acceptCompany2")
    fun getPassportPrefix(@Body request: CheckSsnRequest): Single<ResponseDataWrapper<CheckSsnResponse>>

}
