/*
 * Declares a validator for a company name that completes or errors.
 */
package am.telcell.telcellmerchant.domain.auth.companycredentials.validation

import io.reactivex.Completable

interface CompanyNameValidationUseCase {
    fun validate(companyName: String): Completable
}
