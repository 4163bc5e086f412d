/*
 * Registers a partner only after the auth credentials provider has emitted successfully; the
 * provider's value is discarded, and subscribers receive the result of the registration call.
 */
package am.telcell.telcellmerchant.domain.auth.companycredentials

import am.telcell.telcellmerchant.repo.auth.companycredentials.RegisterPartnerRepo
import am.telcell.telcellmerchant.repo.launch.authcredentials.AuthCredentialsProviderRepo
import am.telcell.telcellmerchant.services.db.room.company.CompanyCredentials
import io.reactivex.Single

class PartnerRegistrationUseCaseImpl(
    private val registerPartnerRepo: RegisterPartnerRepo,
    private val authCredentialsProviderRepo: AuthCredentialsProviderRepo
) : PartnerRegistrationUseCase {
    override fun register(partnerCredentials: CompanyCredentials): Single<CompanyCredentials> {
        return authCredentialsProviderRepo.getCredentials()
            .flatMap {
                registerPartnerRepo.register(partnerCredentials)
            }
    }
}
