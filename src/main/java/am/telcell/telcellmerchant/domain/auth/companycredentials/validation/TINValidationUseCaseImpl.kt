/*
 * Accepts any non-empty TIN string with no format or length check; an empty one fails with
 * TINInvalidException once subscribed.
 */
package am.telcell.telcellmerchant.domain.auth.companycredentials.validation

import am.telcell.telcellmerchant.common.exception.TINInvalidException
import io.reactivex.Completable

class TINValidationUseCaseImpl : TINValidationUseCase {

    override fun validate(tin: String): Completable {
        return Completable.fromCallable {
            if (tin.isEmpty()) {
                throw TINInvalidException()
            }
        }
    }

}
