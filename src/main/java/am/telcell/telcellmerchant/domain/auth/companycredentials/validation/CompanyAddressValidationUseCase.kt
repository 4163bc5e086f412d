/*
 * Declares a validator for a company address that completes or errors.
 */
package am.telcell.telcellmerchant.domain.auth.companycredentials.validation

import io.reactivex.Completable

interface CompanyAddressValidationUseCase {
    fun validate(address: String): Completable
}
