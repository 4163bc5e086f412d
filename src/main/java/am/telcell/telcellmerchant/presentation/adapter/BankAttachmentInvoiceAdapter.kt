/*
 * Shows a fixed list of title and value pairs in a RecyclerView, one inflated row per pair, and
 * hands the pair of any tapped row to the caller. The list is kept as given and nothing here
 * changes it, so the row count stays fixed for the adapter's life.
 */
package am.telcell.telcellmerchant.presentation.adapter

import am.telcell.telcellmerchant.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class BankAttachmentInvoiceAdapter(
    private val list: List<BankAttachmentInvoiceKeyValue>,
    private val copyClickListener: (BankAttachmentInvoiceKeyValue) -> Unit
) :
    RecyclerView.Adapter<BankAttachmentInvoiceViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BankAttachmentInvoiceViewHolder = BankAttachmentInvoiceViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_bank_attachment_invoice, parent, false)
    )

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: BankAttachmentInvoiceViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item)
        // The listener is set again on every bind, so a recycled row reports the pair at its
        // current position rather than one it showed before.
        holder.itemView.setOnClickListener { copyClickListener(item) }
    }
}
