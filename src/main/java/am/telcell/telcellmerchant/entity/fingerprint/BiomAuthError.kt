/*
 * Status case taking a nullable message that is not stored as a property.
 */
package am.telcell.telcellmerchant.entity.fingerprint

class BiomAuthError(errorMessage: String?) : Status()
