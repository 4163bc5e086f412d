/*
 * Confirmation dialog for cancelling one invoice or a list of invoices. The count passed to
 * newInstance chooses the title and which CancelInvoiceView callback the parent fragment gets.
 */
package am.telcell.telcellmerchant.presentation

import am.telcell.telcellmerchant.R
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.afollestad.materialdialogs.MaterialDialog

const val INVOICE_COUNT = "INVOICE_COUNT"

class CancelInvoiceDialog : AppCompatDialogFragment() {

    interface CancelInvoiceView {
        fun cancelInvoice()
        fun cancelInvoiceList()
    }

    companion object {

        /**
         * The count is stored in the arguments, so it survives when the fragment is recreated.
         */
        fun newInstance(invoiceCount: Int): CancelInvoiceDialog {
            val cancelInvoiceDialog = CancelInvoiceDialog()
            val bundle = Bundle()
            bundle.putInt(INVOICE_COUNT, invoiceCount)
            cancelInvoiceDialog.arguments = bundle

            return cancelInvoiceDialog
        }
    }

    /**
     * Back press and outside taps cannot cancel the dialog. autoDismiss(false) means the buttons
     * close it only through the explicit dismiss calls.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog =
            MaterialDialog.Builder(context!!)
                .customView(R.layout.dialog_cancel_invoice, false)
                .cancelable(false)
                .autoDismiss(false)
                .build()

        // A transparent window background lets the custom layout draw its own shape.
        dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)

        return dialog
    }

    override fun onResume() {
        super.onResume()

        // Missing arguments count as 0 and fall into the single-invoice branch.
        val invoiceCount = arguments?.getInt(INVOICE_COUNT) ?: 0

        // For example, a count of 3 sets the list title and calls cancelInvoiceList. A count of 1
        // or 0 calls cancelInvoice.
        if (invoiceCount > 1) {
            dialog?.findViewById<TextView>(R.id.title_tv)?.text = getString(R.string.cancel_invoice_list_accept)

            dialog?.findViewById<Button>(R.id.acceptBtn)
                ?.setOnClickListener {
                    // The dialog closes first. If the parent is not a CancelInvoiceView, the safe
                    // cast yields null and no callback runs.
                    dismiss()
                    (parentFragment as? CancelInvoiceView)?.cancelInvoiceList()
                }
        } else {
            dialog?.findViewById<TextView>(R.id.title_tv)?.text = getString(R.string.cancel_invoice_accept)

            dialog?.findViewById<Button>(R.id.acceptBtn)
                ?.setOnClickListener {
                    dismiss()
                    (parentFragment as? CancelInvoiceView)?.cancelInvoice()
                }
        }

        // Close only dismisses the dialog and notifies no one.
        dialog?.findViewById<Button>(R.id.closeBtn)
            ?.setOnClickListener {
                dismiss()
            }
    }

}
