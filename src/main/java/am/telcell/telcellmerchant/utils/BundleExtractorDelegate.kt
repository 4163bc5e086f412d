package am.telcell.telcellmerchant.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BundleExtractorDelegate<in R, T>(private val initializer: (R) -> T) : ReadWriteProperty<R, T> {
    /**
     * This sentinel is distinct from null, so a null result from the initializer is cached rather
     * than recomputed.
     */
    private object EMPTY

    private var value: Any? = EMPTY

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        if (value === EMPTY) {
            value = initializer(thisRef)
        }
        return value as T
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        this.value = value
    }
}
