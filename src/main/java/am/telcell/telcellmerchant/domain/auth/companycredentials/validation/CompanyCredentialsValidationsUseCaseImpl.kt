/*
 * Validates company contact fields lazily inside Completables: the address must be non-empty, and
 * the phone number must have exactly PHONE_WITH_PREFIX_LENGTH characters.
 */
package am.telcell.telcellmerchant.domain.auth.companycredentials.validation

import am.telcell.telcellmerchant.PHONE_WITH_PREFIX_LENGTH
import io.reactivex.Completable

class CompanyCredentialsValidationsUseCaseImpl : CompanyCredentialsValidationsUseCase {
    override fun validateJurAddress(address: String): Completable {
        return Completable.fromCallable {
            if (address.isEmpty()) {
                // Errors here are plain RuntimeExceptions named after the method.
                throw RuntimeException("validateJurAddress")
            }
        }
    }

    override fun validatePhoneNumber(phoneNumber: String): Completable {
        return Completable.fromCallable {
            // length of a phone number including its country prefix
            if (phoneNumber.length != PHONE_WITH_PREFIX_LENGTH) {
                // Only length is checked, so content such as letters is not.
                throw RuntimeException("validatePhoneNumber")
            }
        }
    }
}
