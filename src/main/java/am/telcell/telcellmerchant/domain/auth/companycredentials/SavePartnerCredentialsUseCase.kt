/*
 * Declares a contract for saving a company name and a full set of company credentials, each as a
 * Completable.
 */
package am.telcell.telcellmerchant.domain.auth.companycredentials

import am.telcell.telcellmerchant.services.db.room.company.CompanyCredentials
import io.reactivex.Completable

interface SavePartnerCredentialsUseCase {
    fun saveCompanyNameUseCase(companyName: String): Completable
    fun saveCredentials(companyCredentials: CompanyCredentials): Completable
}
