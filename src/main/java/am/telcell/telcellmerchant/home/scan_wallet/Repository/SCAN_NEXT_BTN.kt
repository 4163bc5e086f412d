/*
 * Memberless ResultButton subtype, so two separate instances are never equal.
 */
package am.telcell.telcellmerchant.home.scan_wallet.Repository

class SCAN_NEXT_BTN : ResultButton()
