/*
 * Singleton Status case with no data; every reference is the same instance.
 */
package am.telcell.telcellmerchant.entity.fingerprint

object AuthError : Status()
