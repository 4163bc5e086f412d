/*
 * Declares a contract that registers a partner from given company credentials and emits a
 * CompanyCredentials value back.
 */
package am.telcell.telcellmerchant.domain.auth.companycredentials

import am.telcell.telcellmerchant.services.db.room.company.CompanyCredentials
import io.reactivex.Single

interface PartnerRegistrationUseCase {
    fun register(partnerCredentials: CompanyCredentials): Single<CompanyCredentials>
}
