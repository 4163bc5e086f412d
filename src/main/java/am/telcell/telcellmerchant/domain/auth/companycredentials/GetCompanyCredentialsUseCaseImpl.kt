/*
 * Fetches company credentials by passing the call to RegisterPartnerRepo; the Completable carries
 * no data, so a caller learns only success or failure.
 */
package am.telcell.telcellmerchant.domain.auth.companycredentials

import am.telcell.telcellmerchant.repo.auth.companycredentials.RegisterPartnerRepo
import io.reactivex.Completable

class GetCompanyCredentialsUseCaseImpl(private val repo: RegisterPartnerRepo) : GetCompanyCredentialsUseCase {
    override fun getCompanyCredentials(): Completable {
        return repo.getCompanyCredentials()
    }

}
