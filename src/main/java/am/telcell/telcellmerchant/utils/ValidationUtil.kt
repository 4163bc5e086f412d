/*
 * Runs a validator on target: it throws IncompatibleClassChangeError if the validator rejects the
 * target's class, and otherwise returns a fresh Errors filled by validate.
 */
package am.telcell.telcellmerchant.utils

import am.telcell.telcellmerchant.validator.Errors
import am.telcell.telcellmerchant.validator.Validator

fun <T : Any> Validator.isValid(target: T): Errors {
    if (!this.supports(target.javaClass)) {
        throw IncompatibleClassChangeError("Validator not supported ${target.javaClass} object.")
    }
    val errors = Errors(target)
    this.validate(errors)
    return errors
}
