/*
 * Data-free Status case held as a single shared object.
 */
package am.telcell.telcellmerchant.entity.fingerprint

object UserCancelled : Status()
