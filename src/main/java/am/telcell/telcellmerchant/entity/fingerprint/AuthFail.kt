/*
 * Data-free Status case held as one shared singleton instance.
 */
package am.telcell.telcellmerchant.entity.fingerprint

object AuthFail : Status()
