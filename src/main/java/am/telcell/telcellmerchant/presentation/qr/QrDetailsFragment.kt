/*
 * Shows one QR code in detail. It reads the QrItem from its arguments and builds a
 * QrDetailsViewModel from it, then renders the view model's LiveData for progress, email, bitmap
 * and item info. Delete, share, toolbar navigation and back are all passed on to the view model.
 * While the fragment is resumed, the window brightness is forced to full and then restored on
 * pause.
 */
package am.telcell.telcellmerchant.presentation.qr

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.entity.qr.QrItem
import am.telcell.telcellmerchant.utils.setVisibilityByFlag
import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.fragment_qr_details.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class QrDetailsFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_qr_details

    /**
     * Created on first use in setupLiveData during onViewCreated, and Koin passes the item to the
     * view model's constructor. The arguments must come from newInstance, or the !! throws.
     */
    private val viewModel: QrDetailsViewModel by lazy {
        getViewModel<QrDetailsViewModel> {
            parametersOf(arguments!!.getSerializable(QR_EXTRA) as QrItem)
        }
    }

    /**
     * Saved by setMaxBrightness and written back by setPrevBrightness. A window with no override
     * reports -1, so restoring that value returns control to the system setting.
     */
    private var previousBrightness = 1f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupLiveData()
        setupClickListeners()
    }

    override fun onResume() {
        super.onResume()
        setMaxBrightness()
    }

    override fun onPause() {
        // Restores brightness before super.onPause, so the next screen does not keep full
        // brightness.
        setPrevBrightness()
        super.onPause()
    }

    private fun setPrevBrightness() {
        activity?.let {
            // Assigning the attributes back is what makes the window apply the changed brightness.
            val params = it.window.attributes
            params.screenBrightness = previousBrightness
            it.window.attributes = params
        }
    }

    // Remembers the current brightness and raises it to full so the QR code scans easily
    private fun setMaxBrightness() {
        activity?.let {
            val params = it.window.attributes
            previousBrightness = params.screenBrightness
            params.screenBrightness = 1f
            it.window.attributes = params
        }
    }

    private fun setupClickListeners() {
        deleteQrBtn.setOnClickListener {
            viewModel.onDeleteClicked()
        }
        shareQrBtn.setOnClickListener {
            viewModel.onShareQrClicked()
        }
    }

    private fun setupLiveData() {
        viewModel.qrProgressLiveData.observe(viewLifecycleOwner) {
            qrProgress.setVisibilityByFlag(it)
        }
        viewModel.emailLiveData.observe(viewLifecycleOwner) {
            emailTxt.text = it
        }
        viewModel.qrBitmapLiveData.observe(viewLifecycleOwner) {
            qrImage.setImageBitmap(it)
        }
        viewModel.qrInfoLiveData.observe(viewLifecycleOwner) { it ->
            toolbar.title = it.title
            // With a blank amount, the amount, its label and the delete button are hidden.
            // Otherwise an amount of "500" is shown as "500 AMD".
            if (it.amount.isBlank()) {
                amountTxt.visibility = View.GONE
                amountLabel.visibility = View.GONE
                deleteQrBtn.visibility = View.GONE
            } else
                amountTxt.text = it.amount + " AMD"
        }
    }

    private fun setupUi() {
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    companion object {
        private const val QR_EXTRA = "QR_EXTRA"

        /**
         * The view model reads the item from QR_EXTRA in these arguments, so the fragment must be
         * created through this method.
         */
        fun newInstance(qr: QrItem): QrDetailsFragment {
            val fragment = QrDetailsFragment()
            val bundle = Bundle()
            bundle.putSerializable(QR_EXTRA, qr)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The view model handles back by exiting through the router.
     */
    override fun onBackPressed() = viewModel.onBackPressed()

}
