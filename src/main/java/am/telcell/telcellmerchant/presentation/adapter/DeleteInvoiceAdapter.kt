/*
 * Lists invoices in rows that each have a radio selector, and checks a row when its invoice is in
 * a selection list supplied from outside. A tapped invoice is passed to the caller. The adapter
 * never changes the selection itself: the caller pushes the new list back through
 * setSelectedInvoiceList, which redraws every row.
 */
package am.telcell.telcellmerchant.presentation.adapter

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.invoice.Invoice
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView

class DeleteInvoiceAdapter(
    var invoiceList: List<Invoice>,
    private val invoiceSelected: (Invoice) -> Unit
) : RecyclerView.Adapter<DeleteInvoiceViewHolder>() {

    /**
     * Membership is tested with contains, so it relies on Invoice equality. An empty list means no
     * row is checked.
     */
    private var selectedInvoiceList: List<Invoice> = listOf()

    fun setSelectedInvoiceList(list: List<Invoice>) {
        selectedInvoiceList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeleteInvoiceViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_delete_invoice, parent, false)
        return DeleteInvoiceViewHolder(view)
    }

    override fun getItemCount(): Int = invoiceList.size

    override fun onBindViewHolder(holder: DeleteInvoiceViewHolder, position: Int) {
        val invoice = invoiceList[position]
        holder.bind(invoice, selectedInvoiceList.contains(invoice))
        // The click is on the RadioGroup and is set on each bind, so a recycled row reports the
        // invoice at its current position.
        holder.view.findViewById<RadioGroup>(R.id.selectorRg).setOnClickListener {
            invoiceSelected.invoke(invoice)
        }
    }
}
