/*
 * Persists company credentials through the local DAO and forwards a company name to the brand-name
 * endpoint. Both are exposed as Completables that do their work on subscription.
 */
package am.telcell.telcellmerchant.repo.auth.companycredentials

import am.telcell.telcellmerchant.repo.auth.codeverification.SetMerchantNameRequest
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.services.db.room.company.CompanyCredentials
import am.telcell.telcellmerchant.services.sharedpreferences.ADDITIONAL_INFO_REQUIRED
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import io.reactivex.Completable

class SavePartnerCredentialsRepoImpl(
    private val dbService: BaseDbService,
    private val preferencesService: PreferencesService,
    private val setMerchantNameService: MerchantNameService
) : SavePartnerCredentialsRepo {
    override fun savePartnerCredentials(companyCredentials: CompanyCredentials): Completable {
        // fromCallable defers the DAO write until subscription, and the preference is cleared only
        // if that write returns without throwing.
        return Completable.fromCallable { dbService.companyCredentialsDao().set(companyCredentials) }
            .doOnComplete { preferencesService.putPreference(ADDITIONAL_INFO_REQUIRED, false) }
    }

    override fun saveCompanyName(companyName: String): Completable {
        val setMerchantNameRequest = SetMerchantNameRequest(
            companyName
        )

        // The auth-key payload in the reply is discarded; only success or failure reaches the
        // caller.
        return setMerchantNameService.setName(setMerchantNameRequest)
            .ignoreElement()
    }
}
