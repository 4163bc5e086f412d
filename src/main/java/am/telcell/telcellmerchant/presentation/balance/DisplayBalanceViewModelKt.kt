@file:JvmName("DisplayBalanceViewModelKt")

package am.telcell.telcellmerchant.presentation.balance

/**
 * Passed to execute() and handed back to the error callback as its Int argument.
 */
const val DISPLAY_BALANCE_REQUEST_CODE = 0
