/*
 * Checks the e-mail and phone validators, whose reactive results complete on valid input and fail
 * with a typed exception otherwise. An address without a domain is refused. A phone number passes
 * at twelve characters including the plus sign, and the same prefix with eleven or thirteen
 * characters fails.
 */
package am.telcell.telcellmerchant.domain.auth.phoneverification.validation

import am.telcell.telcellmerchant.common.exception.InvalidEmailException
import am.telcell.telcellmerchant.common.exception.InvalidPhoneNumberException
import am.telcell.telcellmerchant.AppTest
import org.junit.Test

class ValidationUseCaseImplTest : AppTest() {

    private val validation = ValidationUseCaseImpl()

    @Test
    fun emailMustMatchTheAddressPattern() {
        validation.validateEmail("shop@example.am").test().assertComplete()
        validation.validateEmail("shop@").test().assertError(InvalidEmailException::class.java)
    }

    @Test
    fun phoneNeedsTwelveCharactersWithItsPrefix() {
        validation.validatePhoneNumber("+37491123456").test().assertComplete()
        validation.validatePhoneNumber("+3749112345").test().assertError(InvalidPhoneNumberException::class.java)
        validation.validatePhoneNumber("+374911234567").test().assertError(InvalidPhoneNumberException::class.java)
    }
}
