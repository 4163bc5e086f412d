/*
 * Singleton Status case carrying no fields; every use shares one object.
 */
package am.telcell.telcellmerchant.entity.fingerprint

object AuthStatusOk : Status()
