/*
 * Sealed root, so a when over Status can be exhaustive without else.
 */
package am.telcell.telcellmerchant.entity.fingerprint

sealed class Status
