/*
 * Singleton Status case with no data, the same instance wherever used.
 */
package am.telcell.telcellmerchant.entity.fingerprint

object HardwareNotSupported : Status()
