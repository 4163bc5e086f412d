/*
 * View-type codes that CompanySelectorAdapter uses to pick a row layout.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.company_selector

const val COMPANY_TYPE = 1
const val EMPTY_COMPANY_TYPE = 2

interface CompanySelectorAdapterItem {
    val viewType: Int
}
