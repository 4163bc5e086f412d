/*
 * Scan tab page that embeds the transaction history and starts wallet scanning once camera
 * permission is held. On view creation it adds a HistoryTransactionFragment to historyContainer
 * only if the child manager holds no fragments. The scan button checks the CAMERA permission and
 * either proceeds at once or asks for it. The answer comes back through
 * onRequestPermissionsResult, which routes by request code.
 */
package am.telcell.telcellmerchant.home

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.home.history.View.HistoryTransactionFragment
import am.telcell.telcellmerchant.presentation.BaseFragment
import am.telcell.telcellmerchant.presentation.navigation.FragmentNavigationController

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.fragment_home_scan.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeScanFragment : BaseFragment() {

    private val homeViewModel: HomeViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.fragment_home_scan

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager restores the earlier history fragment, so this check
        // keeps a second one from being added.
        if (childFragmentManager.fragments.isEmpty()) {
            FragmentNavigationController.navigateBy(
                HistoryTransactionFragment.newInstance(true),
                childFragmentManager,
                R.id.historyContainer,
                true,
                "HistoryTransaction"
            )
        }
        scanWalletBtn.setOnClickListener {
            requestCameraPermission(CAMERA_PERMISSION_SCAN_WALLET)
        }
    }

    private fun requestCameraPermission(requestId: Int) {
        val context = context!!

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED) {
            // The fragment's own requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult with the same request code.
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                requestId
            )
        } else {
            permissionGranted(requestId)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first result is checked because only CAMERA is requested; an empty result array
        // counts as a denial.
        if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            permissionGranted(requestCode)
        } else {
            permissionDenied(requestCode)
        }
    }

    private fun permissionGranted(requestId: Int) {
        // Codes other than the scan-wallet one fall through with no action.
        when (requestId) {
            CAMERA_PERMISSION_SCAN_WALLET -> {
                homeViewModel.onScanWalletClicked()
            }
        }
    }

    /**
     * A denial leaves the screen unchanged and shows nothing.
     */
    private fun permissionDenied(requestId: Int) {}

    companion object {
        /**
         * Request code that ties a camera request to its result in onRequestPermissionsResult.
         */
        private const val CAMERA_PERMISSION_SCAN_WALLET = 0x20
    }
}
