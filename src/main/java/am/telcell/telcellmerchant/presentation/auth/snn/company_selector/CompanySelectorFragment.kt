/*
 * Shows the companies found for an SSN, lets the user pick one and enter a brand name, and
 * forwards every action to CompanySelectorViewModel. newInstance packs the SSN and company list
 * into the arguments Bundle, and Koin hands both values to the view model when it is first
 * accessed. onViewCreated wires the confirm button, toolbar arrow and RecyclerView, then observes
 * four LiveData streams: the list builds the adapter, the selection updates its highlight, errors
 * become toasts and the progress flag toggles an overlay.
 */
package am.telcell.telcellmerchant.presentation.auth.snn.company_selector

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.ToastMaker
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.Company

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CompanySelectorFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_company_selector

    /**
     * Created lazily by Koin on first access, with the SSN and company list read from arguments;
     * arguments!! throws if the fragment was not built through newInstance.
     */
    val viewModel: CompanySelectorViewModel by viewModel {
        parametersOf(
            arguments!!.getString(SSN_EXTRA),
            arguments!!.getSerializable(COMPANY_LIST_EXTRA) as List<Company>
        )
    }

    companion object {
        private const val SSN_EXTRA = "SSN_EXTRA"
        private const val REQUISITE_EXTRA = "REQUISITE_EXTRA"
        private const val COMPANY_LIST_EXTRA = "COMPANY_LIST_EXTRA"

        fun newInstance(
            ssn: String,
            companyList: List<Company>
        ): CompanySelectorFragment {
            return CompanySelectorFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(COMPANY_LIST_EXTRA, companyList as ArrayList<Company>)
                    putString(SSN_EXTRA, ssn)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            // The brand name is read when the button is tapped, not cached; its length check
            // happens in the view model.
            viewModel.onConfirmBtnClicked(requireView().findViewById<TextInputEditText>(R.id.brandNameEt).text.toString())
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            viewModel.onBackPressed()
        }

        requireView().findViewById<RecyclerView>(R.id.companyRv).layoutManager =
            LinearLayoutManager(context!!)

        viewModel.selectorListLiveData.observe(viewLifecycleOwner) { companyList ->
            requireView().findViewById<Toolbar>(R.id.toolbar).title = String.format(getString(R.string.finded), companyList.size.toString())
            requireView().findViewById<RecyclerView>(R.id.companyRv).also { recyclerView ->
                (recyclerView.adapter as CompanySelectorAdapter?) ?: run {
                    recyclerView.adapter =
                        CompanySelectorAdapter(companyList) { item: CompanySelectorAdapterItem ->
                            viewModel.onItemSelected(item)

                        }
                }
                // The view model always appends a trailing entry, so a size of 2 means one company
                // plus that entry and the hint stays hidden; three or more entries show it.
                requireView().findViewById<TextView>(R.id.companyLIstHint).visibility = if(companyList.size <= 2) View.GONE else View.VISIBLE
            }
        }

        // Pushes the chosen item into the adapter for highlighting; if no adapter has been set
        // yet, the ?. call drops it.
        viewModel.selectorLiveData.observe(viewLifecycleOwner) { item ->
            (requireView().findViewById<RecyclerView>(R.id.companyRv).adapter as CompanySelectorAdapter?)?.selectedItem =
                item
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) { event ->
            ToastMaker.makeToast(context!!, event.getUnreadedContent())
        }
        viewModel.progressLiveData.observe(viewLifecycleOwner){
            requireView().findViewById<FrameLayout>(R.id.progressContainer).visibility = if(it) View.VISIBLE else View.GONE
        }
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
