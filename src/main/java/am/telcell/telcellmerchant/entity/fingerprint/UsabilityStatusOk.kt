/*
 * Singleton Status case carrying no data; one instance exists.
 */
package am.telcell.telcellmerchant.entity.fingerprint

object UsabilityStatusOk : Status()
