/*
 * Checks user input lazily: each method wraps its test in Completable.fromCallable, so nothing
 * runs until subscription, and a failed check reaches subscribers as onError with an exception
 * instead of a false result.
 */
package am.telcell.telcellmerchant.domain.auth.phoneverification.validation

import am.telcell.telcellmerchant.PHONE_WITH_PREFIX_LENGTH
import am.telcell.telcellmerchant.common.exception.InvalidEmailException
import am.telcell.telcellmerchant.common.exception.InvalidPhoneNumberException
import android.util.Patterns
import io.reactivex.Completable

class ValidationUseCaseImpl : ValidationUseCase {

    override fun validateEmail(email: String) =
            Completable.fromCallable {
                // matches() requires the whole string, not just part of it, to fit the email
                // pattern.
                val isEmailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()

                if (!isEmailValid) {
                    throw InvalidEmailException()
                }
            }

    override fun validatePhoneNumber(phoneNumber: String) =
            Completable.fromCallable {
                // 12 = length of a phone number including its prefix
                val isPhoneNumberValid = phoneNumber.isNotBlank()
                        && phoneNumber.length == PHONE_WITH_PREFIX_LENGTH
                        && Patterns.PHONE.matcher(phoneNumber).matches()

                if (!isPhoneNumberValid) {
                    throw InvalidPhoneNumberException()
                }
            }

    override fun validateString(string: String, symbolsCount: Int) =
            Completable.fromCallable {

                // Minimum, not exact, length: with symbolsCount 4, "abc" fails while "abcd" and
                // "abcde" pass; a symbolsCount of zero or less lets every string through.
                val isStringValid = string.length >= symbolsCount

                if (!isStringValid) {
                    throw RuntimeException()
                }
            }
}
