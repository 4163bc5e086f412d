/*
 * Shows the outcome of checking one invoice. newInstance stores the invoice id in the arguments.
 * The view model is built with that id on its first use. Each error message it emits hides the
 * spinner and is shown as text. The back button is passed on to the view model.
 */
package am.telcell.telcellmerchant.home.scan_wallet.view

import am.telcell.telcellmerchant.presentation.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.home.scan_wallet.ViewModel.CheckInvoiceViewModel

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.Observer

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CheckInvoiceStatusFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_accept_decline

    /**
     * The parameter lambda runs lazily when the view model is first read, which is in
     * onViewCreated. By then the arguments must hold INVOICE_ID, so the fragment must come from
     * newInstance or arguments!! throws.
     */
    private val checkInvoiceViewModel by viewModel<CheckInvoiceViewModel> {
        parametersOf(
                arguments!!.getString(INVOICE_ID)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties updates to the view's lifetime, so the captured
        // view is not touched after it is destroyed.
        checkInvoiceViewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            view.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE

            view.findViewById<TextView>(R.id.info).text = it
        })
    }

    override fun onBackPressed() {
        checkInvoiceViewModel.onBackPressed()
    }

    companion object {
        private const val INVOICE_ID: String = "INVOICE_ID"

        fun newInstance(invoiceId: String): CheckInvoiceStatusFragment {
            val fragment = CheckInvoiceStatusFragment()

            val args = Bundle()
            args.putString(INVOICE_ID, invoiceId)
            fragment.arguments = args

            return fragment
        }
    }
}
