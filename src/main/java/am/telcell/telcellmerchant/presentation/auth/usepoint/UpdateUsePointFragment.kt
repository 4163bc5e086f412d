/*
 * Shows the waiting screen while UpdateUsePointViewModel refreshes the auth key and company
 * credentials, and swaps the progress bar for an error panel when a request fails. The view model
 * is created lazily through Koin on its first access in onViewCreated, and its init block starts
 * the first request. Retry, logout and back press only forward to the view model, which owns all
 * navigation.
 */
package am.telcell.telcellmerchant.presentation.auth.usepoint

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar

import org.koin.androidx.viewmodel.ext.android.getViewModel

class UpdateUsePointFragment : BaseFragment() {

    companion object {

        fun newInstance(): UpdateUsePointFragment {
            return UpdateUsePointFragment()
        }
    }

    override val layoutId: Int = R.layout.updatee_use_point_fragment

    private val viewModel: UpdateUsePointViewModel by lazy {
        getViewModel<UpdateUsePointViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
    }

    private fun setupListeners() {
        // Each emission hides the progress bar and shows the error panel. Observing with
        // viewLifecycleOwner ties the subscription to the view, so it stops when the view is
        // destroyed.
        viewModel.updateUsePointErrorLiveData.observe(viewLifecycleOwner) {
            requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.errorContainer).visibility = View.VISIBLE
        }

        // Retry restores the loading state before the view model reruns the whole chain, so the
        // error panel comes back only if that run fails again.
        requireView().findViewById<Button>(R.id.retryBtn).setOnClickListener {
            requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.errorContainer).visibility = View.GONE
            viewModel.onRetryClicked()
        }

        requireView().findViewById<Button>(R.id.logoutBtn).setOnClickListener {
            viewModel.onLogoutClicked()
        }
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

}
