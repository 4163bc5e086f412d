/*
 * Data-free Status case, one shared singleton instance.
 */
package am.telcell.telcellmerchant.entity.fingerprint

object NotAvailable : Status()
