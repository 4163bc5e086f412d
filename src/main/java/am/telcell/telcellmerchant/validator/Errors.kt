/*
 * Collects validation errors for one target, keyed by message resource id, so a repeated id keeps
 * only its latest tag. errors() rebuilds the entries as Field pairs, and hasError reports whether
 * any were added.
 */
package am.telcell.telcellmerchant.validator

class Errors(val target: Any) {

    private val errors: MutableMap<Int, Any?> = mutableMapOf()

    fun addError(errorMessage: Int, tag: Any? = null) {
        errors[errorMessage] = tag
    }

    fun addErrors(other: List<Field>) {
        errors.putAll(other.map { it.errorMessage to it.tag }.toMap())
    }

    fun errors(): List<Field> {
        return errors.map { (key, value) ->
            Field(key, value)
        }
    }

    fun hasError(): Boolean {
        return errors.isNotEmpty()
    }
}
