/*
 * Marker annotation with source retention; it has no members and is not kept at runtime.
 */
package am.telcell.telcellmerchant.services.sharedpreferences

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class PreferencesKeyName
