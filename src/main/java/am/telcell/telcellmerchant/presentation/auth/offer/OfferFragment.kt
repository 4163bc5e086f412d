/*
 * Shows the offer screen. It binds three Boolean LiveData values from OfferViewModel to the
 * visibility of the error panel, the progress indicator and the offer container, and opens the
 * offer URL in an external viewer when the view model emits it. Button taps and back presses go to
 * the view model, which starts loading on its own, so the fragment only reflects state.
 */
package am.telcell.telcellmerchant.presentation.auth.offer

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.fragment_offer.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class OfferFragment : BaseFragment() {

    companion object {
        fun newInstance(): OfferFragment = OfferFragment()
    }

    override val layoutId = R.layout.fragment_offer

    /**
     * Obtained through Koin and scoped to this fragment, so the loaded state outlives
     * configuration changes.
     */
    private val viewModel: OfferViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they are removed with the view and attached
        // again when a new view is created.
        viewModel.apply {
            errorLiveData.observe(
                viewLifecycleOwner,
                Observer { isError -> errorContainer.visibility = if (isError) View.VISIBLE else View.GONE })
            progressLiveData.observe(
                viewLifecycleOwner,
                Observer { isVisible -> progress.visibility = if (isVisible) View.VISIBLE else View.GONE })
            offerStatusLiveData.observe(
                viewLifecycleOwner,
                Observer { isVisible -> offerContainer.visibility = if (isVisible) View.VISIBLE else View.GONE })
            offerUrlLiveData.observe(viewLifecycleOwner, Observer {
                // The viewer intent is built only when getUnreadedContent returns a non-null
                // string.
                it.getUnreadedContent()?.let {
                    val browserIntent = Intent(Intent.ACTION_VIEW)
                    browserIntent.data = Uri.parse(it)
                    startActivity(browserIntent)
                }
            })
        }

        showOfferBtn.setOnClickListener {
            viewModel.onShowOfferCLicked()
        }

        acceptOfferBtn.setOnClickListener {
            viewModel.offerAcceptClicked()
        }

    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

}
