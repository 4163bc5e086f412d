/*
 * Declares checks for email, phone number and minimum string length; each Completable completes
 * when valid and errors otherwise.
 */
package am.telcell.telcellmerchant.domain.auth.phoneverification.validation

import io.reactivex.Completable

interface ValidationUseCase {

    fun validateEmail(email: String): Completable

    fun validatePhoneNumber(phoneNumber: String): Completable

    fun validateString(string: String, symbolsCount: Int): Completable
}
