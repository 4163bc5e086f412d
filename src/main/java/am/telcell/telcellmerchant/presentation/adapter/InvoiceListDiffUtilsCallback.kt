/*
 * Compares two invoice lists for DiffUtil by invoice id, so the adapter can be given targeted
 * insert, remove and move updates instead of a full refresh.
 */
package am.telcell.telcellmerchant.presentation.adapter

import am.telcell.telcellmerchant.entity.invoice.Invoice
import androidx.recyclerview.widget.DiffUtil

class InvoiceListDiffUtilsCallback(
    private val oldInvoiceList: List<Invoice>,
    private val newInvoiceList: List<Invoice>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldInvoiceList.size

    override fun getNewListSize(): Int = newInvoiceList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldInvoiceList[oldItemPosition].invoiceid == newInvoiceList[newItemPosition].invoiceid

    /**
     * Contents count as unchanged whenever the ids match, so an invoice whose other fields change
     * but whose id stays the same produces no change update.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areItemsTheSame(oldItemPosition, newItemPosition)
}
