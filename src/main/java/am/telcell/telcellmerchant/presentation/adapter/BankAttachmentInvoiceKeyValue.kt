/*
 * An immutable title and value pair that forms one row of the bank attachment list.
 */
package am.telcell.telcellmerchant.presentation.adapter

data class BankAttachmentInvoiceKeyValue(val title: String, val value: String)
