/*
 * Joins ScanWalletView and BackPressable into a single interface.
 */
package am.telcell.telcellmerchant.home

import am.telcell.telcellmerchant.BackPressable
import am.telcell.telcellmerchant.home.scan_wallet.view.ScanWalletView

interface HomeView : ScanWalletView, BackPressable
