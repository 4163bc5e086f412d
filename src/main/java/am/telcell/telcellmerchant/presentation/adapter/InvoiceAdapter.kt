/*
 * Lists invoices in one of two row layouts and supports a delete mode, in which rows open a swipe
 * panel and show a selector tied to a selection list supplied from outside. Changes of selection
 * or mode are sent as partial rebinds carrying marker payloads, so only the selector or swipe
 * state is refreshed instead of the whole row. Tapping a row's cancel button goes to the delete
 * listener, and tapping its selector goes to the optional selection callback.
 */
package am.telcell.telcellmerchant.presentation.adapter

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.invoice.Invoice
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class InvoiceAdapter(
    var invoiceList: List<Invoice>,
    private val deleteClickListener: DeleteBillClickListener,
    private val isShort: Boolean = false,
    private val invoiceSelected: ((Invoice) -> Unit)?
) : RecyclerView.Adapter<InvoiceViewHolder>() {

    /**
     * Read on each full bind and on each delete-mode payload rebind. setDeleteMode is its only
     * writer.
     */
    private var isDeleteMode = false
    private var selectedInvoiceList: List<Invoice> = listOf()

    fun setSelectedInvoiceList(list: List<Invoice>) {
        selectedInvoiceList = list
        // Marks every current row with a select payload, which the three-argument bind turns into
        // a selector update only.
        notifyItemRangeChanged(
            0, invoiceList.size,
            UpdateSelectPayload()
        )
    }

    /**
     * Only swaps the list and makes no notify call, so telling the adapter what changed is left to
     * the caller, for example through InvoiceListDiffUtilsCallback.
     */
    fun setData(invoiceList: List<Invoice>) {
        this.invoiceList = invoiceList
    }

    fun setDeleteMode(isDeleteMode: Boolean) {
        this.isDeleteMode = isDeleteMode
        notifyItemRangeChanged(
            0, invoiceList.size,
            UpdateDeleteModePayload()
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        // When isShort is true, item_invoice is used; otherwise new_bill_item is used.
        val layout: Int = if (isShort) R.layout.item_invoice else R.layout.new_bill_item
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return InvoiceViewHolder(view)
    }

    override fun getItemCount(): Int = invoiceList.size

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload this does a full rebind. With payloads, only the first one is checked
        // and any others are ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        when (payloads[0]) {
            is UpdateSelectPayload -> {
                holder.setSelectState(selectedInvoiceList.contains(invoiceList[position]))
            }
            is UpdateDeleteModePayload -> {
                // A delete-mode change also refreshes the selector, so rows entering or leaving
                // the mode show the current selection.
                holder.setDeleteMode(isDeleteMode)
                holder.setSelectState(selectedInvoiceList.contains(invoiceList[position]))
            }
        }
    }

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        val invoice = invoiceList[position]
        // The cancel button may be missing from the layout, and a row without it is skipped.
        holder.itemView.findViewById<TextView?>(R.id.cancelBtn)?.setOnClickListener {
            deleteClickListener.onBillDeleteClicked(invoice)
        }
        holder.bind(invoice, isDeleteMode, selectedInvoiceList.contains(invoice))
        holder.view.findViewById<RadioGroup?>(R.id.selectorRg)?.setOnClickListener {
            invoiceSelected?.invoke(invoice)
        }
    }

    /**
     * Marker classes whose type alone is matched in the payload bind.
     */
    private class UpdateSelectPayload
    private class UpdateDeleteModePayload

    interface DeleteBillClickListener {
        fun onBillDeleteClicked(invoice: Invoice)
    }
}
