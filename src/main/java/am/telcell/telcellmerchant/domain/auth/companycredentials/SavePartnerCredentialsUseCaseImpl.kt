/*
 * Saves company data by passing each method's argument unchanged to SavePartnerCredentialsRepo,
 * with one repo call per method. The two saves are independent here, and nothing orders or
 * combines them, so callers choose the sequence.
 */
package am.telcell.telcellmerchant.domain.auth.companycredentials

import am.telcell.telcellmerchant.repo.auth.companycredentials.SavePartnerCredentialsRepo
import am.telcell.telcellmerchant.services.db.room.company.CompanyCredentials
import io.reactivex.Completable

class SavePartnerCredentialsUseCaseImpl(
    private val savePartnerCredentialsRepo: SavePartnerCredentialsRepo
) : SavePartnerCredentialsUseCase {
    override fun saveCredentials(companyCredentials: CompanyCredentials): Completable {
        return savePartnerCredentialsRepo.savePartnerCredentials(companyCredentials)
    }

    override fun saveCompanyNameUseCase(companyName: String): Completable {
        return savePartnerCredentialsRepo.saveCompanyName(companyName)
    }

}
