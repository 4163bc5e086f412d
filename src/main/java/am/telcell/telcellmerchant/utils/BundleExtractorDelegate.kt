/*
 * Provides property delegates that read a value from an Activity's intent extras or a Fragment's
 * arguments on first access and then cache it. Reads fall back to the given default when the key
 * is absent. A stored value of another type raises ClassCastException, a check that the reified
 * type parameters make possible. Assigning the property replaces the cached value.
 */
package am.telcell.telcellmerchant.utils

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BundleExtractorDelegate<in R, T>(private val initializer: (R) -> T) : ReadWriteProperty<R, T> {
    /**
     * Sentinel that marks the value as not yet read, so a cached null is not initialised again.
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

inline fun <reified T> extra(key: String, defaultValue: T? = null): ReadWriteProperty<Activity, T> = BundleExtractorDelegate { thisRef: Activity ->
    val holder: Any? = thisRef.intent?.extras?.get(key) ?: defaultValue

    if(( holder != null) && (holder !is T))
        throw ClassCastException("Property $key has different class type")

    return@BundleExtractorDelegate holder as T
}

inline fun <reified T> argument(key: String, defaultValue: T? = null): ReadWriteProperty<Fragment, T> = BundleExtractorDelegate { thisRef: Fragment ->
    val holder: Any? = thisRef.arguments?.get(key) ?: defaultValue

    if(( holder != null) && (holder !is T))
        throw ClassCastException("Property $key has different class type")

    return@BundleExtractorDelegate holder as T
}

/**
 * Performs the same typed lookup on any bundle without caching, returning null when both the key
 * and the default are missing.
 */
inline fun <reified T> extractFromBundle(bundle: Bundle?, key: String, defaultValue: T? = null) : T?
{
    val holder: Any? = bundle?.get(key) ?: defaultValue

    if (( holder != null) && (holder !is T))
        throw ClassCastException("Property $key has different class type")

    return holder as T?
}
