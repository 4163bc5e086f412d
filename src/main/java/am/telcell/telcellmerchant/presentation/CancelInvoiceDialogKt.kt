@file:JvmName("CancelInvoiceDialogKt")

package am.telcell.telcellmerchant.presentation

/**
 * Bundle key for the invoice count set in newInstance.
 */
const val INVOICE_COUNT = "INVOICE_COUNT"
