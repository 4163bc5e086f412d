package am.telcell.telcellmerchant.validator

interface Validator {

    /**
     * Returns whether the property can be checked with {@link #validate} if the given class.
     * @return <code>true</code> if the property can be checked; <code>false</code> otherwise
     */
    fun supports(clazz: Class<*>): Boolean

    /**
     * Reads the value from errors.target and records any failures into that same Errors.
     */
    fun validate(errors: Errors)
}
