/*
 * Shows a screen where the user picks a device option, and forwards clicks to a view model built
 * from the ssn, requisite and company stored in its arguments. The view model reports back through
 * three observed streams: error toasts, the progress container's visibility, and an info text
 * shown in an alert dialog.
 */
package am.telcell.telcellmerchant.presentation.auth.current_device

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.DialogManager
import am.telcell.telcellmerchant.common.display.ToastMaker
import am.telcell.telcellmerchant.presentation.auth.snn.input_snn.Company
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import androidx.core.view.isVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CurrentDeviceSelectorFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_current_device_selector
    /**
     * Koin passes the three values in the order the view model's constructor takes them.
     * arguments!! throws if the fragment was not made through newInstance, and the cast throws if
     * the company entry is missing.
     */
    private val viewModel: CurrentDeviceSelectorViewModel by viewModel { parametersOf(arguments!!.getString(SSN_EXTRA),
        arguments!!.getString(REQUISITE_EXTRA), arguments!!.getSerializable(COMPANY_EXTRA) as Company) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The radio button is read when the click happens, so the flag sent is whatever is
        // selected at that moment.
        requireView().findViewById<Button>(R.id.acceptOfferBtn).setOnClickListener { viewModel.onAcceptClicked(
            requireView().findViewById<RadioButton>(R.id.telcellDeviceRb).isChecked) }
        requireView().findViewById<ImageView>(R.id.infoBtn).setOnClickListener { viewModel.onInfoButtonClicked() }
        requireView().findViewById<ImageView>(R.id.backBtn).setOnClickListener { onBackPressed() }

        viewModel.errorLiveData.observe(viewLifecycleOwner) { ToastMaker.makeToast(requireContext(), it.getUnreadedContent()) }
        // True makes the progress container visible and false hides it.
        viewModel.progressLiveData.observe(viewLifecycleOwner) { requireView().findViewById<FrameLayout>(R.id.progressContainer).isVisible = it }
        // Each info text the view model posts opens a new alert dialog showing that text.
        viewModel.currentDeviceInfoDesc.observe(viewLifecycleOwner) {
            DialogManager.showAlertDialog(
                requireContext(), null, it) }
    }

    /**
     * The back press is handed to the view model, which leaves the screen through its router
     * instead of the fragment handling it here.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    companion object {
        private const val SSN_EXTRA = "SSN_EXTRA"
        private const val REQUISITE_EXTRA = "REQUISITE_EXTRA"
        private const val COMPANY_EXTRA = "COMPANY_EXTRA"

        /**
         * Stores the three values under the keys the view model factory reads back, so a fragment
         * created any other way cannot build its view model.
         */
        fun newInstance(ssn: String, requisite: String, company: Company): CurrentDeviceSelectorFragment {
            val fragment = CurrentDeviceSelectorFragment()
            val args = Bundle()
            args.putString(SSN_EXTRA, ssn)
            args.putString(REQUISITE_EXTRA, requisite)
            args.putSerializable(COMPANY_EXTRA, company)
            fragment.arguments = args
            return fragment
        }
    }
}
