/*
 * Checks that a company name is non-empty and signals CompanyNameInvalidException through the
 * Completable when it is empty.
 */
package am.telcell.telcellmerchant.domain.auth.companycredentials.validation

import am.telcell.telcellmerchant.common.exception.CompanyNameInvalidException
import io.reactivex.Completable

class CompanyNameValidationUseCaseImpl : CompanyNameValidationUseCase {

    override fun validate(companyName: String): Completable {
        // The check is deferred to subscription, and whitespace-only names pass.
        return Completable.fromCallable {
            if (companyName.isEmpty()) {
                throw CompanyNameInvalidException()
            }
        }
    }

}
