/*
 * Sealed base with no members, extended by SCAN_NEXT_BTN in this package.
 */
package am.telcell.telcellmerchant.home.scan_wallet.Repository

sealed class ResultButton
