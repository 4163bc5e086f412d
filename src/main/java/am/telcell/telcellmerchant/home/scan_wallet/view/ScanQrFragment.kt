/*
 * Runs a camera barcode scanner that keeps decoding and passes each decoded text to
 * ScanQrViewModel. The view model answers through three LiveData flags. The error flag sets the
 * wording and colour of the status text. The enable flag resumes or pauses the camera. The
 * progress flag shows or hides an overlay. Resume, stop and back-press events are forwarded to the
 * view model so it can track the screen's state.
 */
package am.telcell.telcellmerchant.home.scan_wallet.view

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.home.scan_wallet.ViewModel.ScanQrViewModel

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CompoundBarcodeView

import org.koin.androidx.viewmodel.ext.android.getViewModel

class ScanQrFragment : BaseFragment() {

    companion object {

        fun newInstance(): Fragment {
            return ScanQrFragment()
        }
    }

    override val layoutId: Int = R.layout.fragment_scan

    /**
     * Koin resolves the view model on first access, so the scan callback, observers and lifecycle
     * hooks all share one instance.
     */
    private val scanQrViewModel by lazy {
        getViewModel<ScanQrViewModel>()
    }

    /**
     * The scanner calls this for every decode. Candidate result points are ignored, so only
     * finished decodes reach the view model.
     */
    private val callback : BarcodeCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            scanQrViewModel.qrScanned(result.text)
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the scanner's built-in status line so that the fragment's own scanText is the
        // only message shown.
        requireView().findViewById<CompoundBarcodeView>(R.id.barcode_scanner).setStatusText("")
        // Continuous decoding keeps delivering results until the scanner is paused, and in this
        // fragment that happens only through barcodeEnableLiveData.
        requireView().findViewById<CompoundBarcodeView>(R.id.barcode_scanner).decodeContinuous(callback)
        requireView().findViewById<Button>(R.id.showInputBtn).setOnClickListener {
            scanQrViewModel.showInputBtnClicked()
        }
        // True means a failed scan, shown as the unsuccess string in coral. False restores the
        // scanning prompt in charcoal grey.
        scanQrViewModel.errorLiveData.observe(viewLifecycleOwner, {
                val scanText = requireView().findViewById<TextView>(R.id.scanText)
            if (it) {
                scanText.text = getString(R.string.unsuccess)
                scanText.setTextColor(ContextCompat.getColor(requireContext(), R.color.coral))
            } else {
                scanText.text = getString(R.string.barcode_scanning_text)
                scanText.setTextColor(ContextCompat.getColor(requireContext(), R.color.charcoal_grey))
            }
        })

        // This is the only place the fragment resumes or pauses the camera view, so the preview
        // and decoding follow this flag alone.
        scanQrViewModel.barcodeEnableLiveData.observe(viewLifecycleOwner, {
            val scanner = requireView().findViewById<CompoundBarcodeView>(R.id.barcode_scanner)
            if (it) {
                scanner.resume()
            } else {
                scanner.pause()
            }
        })

        scanQrViewModel.progressLiveData.observe(viewLifecycleOwner, {
            requireView().findViewById<FrameLayout>(R.id.progressContainer).visibility = if (it) View.VISIBLE else View.GONE
        })
    }

    override fun onResume() {
        super.onResume()
        scanQrViewModel.onResume()
    }

    /**
     * The view model is told before super.onStop runs, while the view still exists.
     */
    override fun onStop() {
        scanQrViewModel.onStop()
        super.onStop()
    }

    override fun onBackPressed() {
        scanQrViewModel.onBackPressed()
    }
}
