/*
 * Connects the partner-registration network calls to local state: the ADDITIONAL_INFO_REQUIRED
 * preference, the company credentials DAO and the shared MerchantHolder. register sends
 * credentials and clears that preference. getCompanyCredentials reads the preference to decide
 * whether loadCompanyCredentials fetches the server copy, which is then written to the DAO and may
 * replace the merchant title. Nothing runs until the returned Rx source is subscribed.
 */
package am.telcell.telcellmerchant.repo.auth.companycredentials

import am.telcell.telcellmerchant.data.MerchantHolder
import am.telcell.telcellmerchant.repo.auth.companycredentials.model.CompanyCredentialsGSON
import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.services.db.room.company.CompanyCredentials
import am.telcell.telcellmerchant.services.sharedpreferences.ADDITIONAL_INFO_REQUIRED
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import io.reactivex.Completable
import io.reactivex.Single

class RegisterPartnerRepoImpl(
    private val partnerRegistrationServiceRx: PartnerRegistrationServiceRx,
    private val preferencesService: PreferencesService,
    private val dbService: BaseDbService,
    private val merchantHolder: MerchantHolder
) : RegisterPartnerRepo {

    /**
     * Only the fields listed below are sent; the bank account, passport and date fields are not.
     * The emitted value is the caller's own object, and the partner IDs in the reply are dropped.
     */
    override fun register(companyCredentials: CompanyCredentials): Single<CompanyCredentials> {
        val companyCredentialsGSON = with(companyCredentials) {
            CompanyCredentialsGSON(
                companyName = title,
                address = addr,
                inn = inn,
                type = type,
                person = person,
                jurAddr = jurAddr,
                phone = phone,
                providedDevice = providedDevice
            )
        }

        // The flag is cleared only after a successful response, so a failed request leaves it
        // unchanged.
        return partnerRegistrationServiceRx.register(companyCredentialsGSON)
            .doOnSuccess { preferencesService.putPreference(ADDITIONAL_INFO_REQUIRED, false) }
            .map { companyCredentials }
    }

    override fun getCompanyCredentials(): Completable {
        // When the flag is set, this completes at once without a request. When the flag is unset
        // or absent (default false), the server data is loaded.
        return if (preferencesService.getPreference(ADDITIONAL_INFO_REQUIRED, false)) {
            Completable.complete()
        } else {
            loadCompanyCredentials()
        }
    }

    override fun loadCompanyCredentials(): Completable {
        // A reply with no company name is turned into an error, so nothing is written to the
        // database or the holder. That check is what lets the later non-null assertion pass.
        return partnerRegistrationServiceRx.get()
            .map { it.data }
            .doOnSuccess { if (it?.companyName == null) throw RuntimeException("Empty credentials") }
            .doOnSuccess { companyCredentialsGSON ->
                if(companyCredentialsGSON?.brandName.isNullOrBlank().not()){
                    // A null or blank brand name leaves the current title as it is.
                    merchantHolder.title = companyCredentialsGSON?.brandName.orEmpty()
                }


                dbService.companyCredentialsDao().set(
                    with(companyCredentialsGSON!!) {
                        // Missing server fields become empty strings, and a missing type becomes
                        // -1.
                        CompanyCredentials(
                            title = companyName ?: "",
                            addr = address ?: "",
                            inn = inn ?: "",
                            type = type ?: -1,
                            person = person ?: "",
                            jurAddr = jurAddr ?: "",
                            phone = phone ?: "",
                            bankAccount = bankAccount ?: "",
                            personIssueDate = personIssueDate ?: "",
                            personBirthDate = personBirthDate ?: "",
                            personPassport = personPassport ?: "",
                            brandName = brandName ?: ""
                        )
                    }
                )
            }.ignoreElement()
    }
}
