/*
 * Checks that a company address is non-empty and fails with CompanyAddressInvalidException when it
 * is empty.
 */
package am.telcell.telcellmerchant.domain.auth.companycredentials.validation

import am.telcell.telcellmerchant.common.exception.CompanyAddressInvalidException
import io.reactivex.Completable

class CompanyAddressValidationUseCaseImpl : CompanyAddressValidationUseCase {

    override fun validate(address: String): Completable {
        // The check runs only on subscribe, and whitespace such as " " still passes.
        return Completable.fromCallable {
            if (address.isEmpty()) {
                throw CompanyAddressInvalidException()
            }
        }
    }

}
