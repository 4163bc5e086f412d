/*
 * Data-free Status case existing as exactly one object instance.
 */
package am.telcell.telcellmerchant.entity.fingerprint

object SdkNotSupported : Status()
