/*
 * Requires the target's trimmed text to be exactly length characters long. Blank text and
 * wrong-length text get separate messages, and only text that fits reaches matchTarget, which does
 * nothing unless overridden.
 */
package am.telcell.telcellmerchant.validator

import androidx.annotation.StringRes

abstract class SizeValidator(val length: Int, val tag: Any? = null) : Validator {

    override fun validate(errors: Errors) {
        val value = errors.target.toString().trim()
        when {
            value.isEmpty() -> errors.addError(emptyMessage(), tag)
            value.length != length -> errors.addError(message(), tag)
            else -> matchTarget(errors.target, errors)
        }
    }

    @StringRes
    abstract fun message(): Int

    open fun matchTarget(target: Any, errors: Errors) {

    }

    @StringRes
    abstract fun emptyMessage(): Int
}
