/*
 * Singleton Status case with no fields, shared by all its uses.
 */
package am.telcell.telcellmerchant.entity.fingerprint

object PermissionNotGranted : Status()
