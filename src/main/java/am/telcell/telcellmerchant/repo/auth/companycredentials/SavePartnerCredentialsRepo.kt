/*
 * Contract for storing partner credentials locally and for sending a company name to the server.
 */
package am.telcell.telcellmerchant.repo.auth.companycredentials

import am.telcell.telcellmerchant.services.db.room.company.CompanyCredentials
import io.reactivex.Completable

interface SavePartnerCredentialsRepo {
    fun savePartnerCredentials(companyCredentials: CompanyCredentials): Completable
    fun saveCompanyName(companyName: String): Completable
}
