/*
 * Declares a validator for a TIN that completes or errors.
 */
package am.telcell.telcellmerchant.domain.auth.companycredentials.validation

import io.reactivex.Completable

interface TINValidationUseCase {
    fun validate(tin: String): Completable
}
