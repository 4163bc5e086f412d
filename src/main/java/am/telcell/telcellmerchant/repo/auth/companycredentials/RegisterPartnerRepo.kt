/*
 * Contract for registering a partner's company credentials with the server and for fetching them
 * into local storage, either unconditionally or depending on a flag.
 */
package am.telcell.telcellmerchant.repo.auth.companycredentials

import am.telcell.telcellmerchant.services.db.room.company.CompanyCredentials
import io.reactivex.Completable
import io.reactivex.Single

interface RegisterPartnerRepo {
    fun register(companyCredentials: CompanyCredentials): Single<CompanyCredentials>
    fun loadCompanyCredentials(): Completable
    fun getCompanyCredentials(): Completable
}
