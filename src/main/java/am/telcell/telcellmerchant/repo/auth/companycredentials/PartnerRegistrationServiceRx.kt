package am.telcell.telcellmerchant.repo.auth.companycredentials

import am.telcell.telcellmerchant.repo.auth.codeverification.model.ResponseDataWrapper
import am.telcell.telcellmerchant.repo.auth.companycredentials.model.CompanyCredentialsGSON
import am.telcell.telcellmerchant.repo.auth.companycredentials.model.PartnerIDsGSON
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * register returns PartnerIDsGSON unwrapped, while get returns data inside ResponseDataWrapper.
 * get is a POST whose body defaults to a bare Any(), so callers can call it with no arguments.
 */
interface PartnerRegistrationServiceRx {

    /**
     * Register new partner
     *
     * @param companyCredentialsGSON - represent the JSON body of the request.
     * @return An observable with the HTTP response for the request containing partner IDs
     */
    @POST("/clients/setMerchantData")
    fun register(@Body companyCredentialsGSON: CompanyCredentialsGSON): Single<PartnerIDsGSON>

    /**
     * Get registered merchant partner data
     *
     * @return An observable with the HTTP response for the request containing the company credentials
     */
    @POST("/clients/getMerchantData")
    fun get(@Body body: Any = Any()): Single<ResponseDataWrapper<CompanyCredentialsGSON>>
}
