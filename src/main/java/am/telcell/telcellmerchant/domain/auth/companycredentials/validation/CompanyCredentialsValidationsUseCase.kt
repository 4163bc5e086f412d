/*
 * Declares validators for a legal address and a phone number, each of which completes or fails.
 */
package am.telcell.telcellmerchant.domain.auth.companycredentials.validation

import io.reactivex.Completable

interface CompanyCredentialsValidationsUseCase {
    fun validateJurAddress(address: String): Completable
    fun validatePhoneNumber(phoneNumber: String): Completable
}
