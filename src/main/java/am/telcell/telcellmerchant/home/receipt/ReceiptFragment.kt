/*
 * Shows a receipt screen. newInstance stores the receipt in the arguments, and the lazily built
 * ViewModel reads it back as its Koin parameter. onViewCreated sets up two lists and the toolbar,
 * then observes the ViewModel's company details, receipt details and company name with the view
 * lifecycle. Back navigation from the toolbar and from onBackPressed is handed to the ViewModel.
 */
package am.telcell.telcellmerchant.home.receipt

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class ReceiptFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_receipt

    companion object {

        private const val TRANSACTION = "TRANSACTION"

        /**
         * Creating the fragment this way is required, because the ViewModel reads this argument
         * and fails without it.
         */
        fun newInstance(receipt: Receipt): ReceiptFragment =
            ReceiptFragment().apply {
                arguments = bundleOf(Pair(TRANSACTION, receipt))
            }
    }

    /**
     * Being lazy, the ViewModel is built on its first use in onViewCreated. By then the arguments
     * are set, and arguments!! throws if they are missing.
     */
    private val viewModel by lazy {
        getViewModel<ReceiptViewModel>(parameters = {
            parametersOf(arguments!!.getSerializable(TRANSACTION) as Receipt)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.receiptRv).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.companyRv).layoutManager = LinearLayoutManager(context)
        view.findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.receipt)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            // context!! assumes the fragment is attached, which holds during onViewCreated.
            navigationIcon = ContextCompat.getDrawable(this@ReceiptFragment.context!!, R.drawable.ic_back_toolbar)
            setNavigationOnClickListener { onBackPressed() }
        }

        // Each emission installs a new adapter built from the latest list rather than updating the
        // old one.
        viewModel.getCompanyDetailsLiveData().observe(viewLifecycleOwner, Observer {
            view.findViewById<RecyclerView>(R.id.companyRv).adapter = ReceiptPropertiesAdapter(it)
        })

        viewModel.getReceiptDetailsLiveData().observe(viewLifecycleOwner, Observer {
            view.findViewById<RecyclerView>(R.id.receiptRv).adapter = ReceiptPropertiesAdapter(it)
        })

        viewModel.getCompanyNameLiveData().observe(viewLifecycleOwner, Observer {
            view.findViewById<TextView>(R.id.company_name).apply {
                // An empty company name hides the TextView instead of showing blank text.
                if (it == "") visibility = View.GONE
                else text = it
            }
        })
    }

    /**
     * Toolbar navigation calls this too, so both back paths end in the ViewModel.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
