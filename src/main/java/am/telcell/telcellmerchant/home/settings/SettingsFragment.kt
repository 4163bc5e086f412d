/*
 * Shows a settings menu supplied by SettingsViewModel and asks for the items again each time the
 * fragment resumes. Clicks on menu items, the toolbar navigation icon, the offer card and back
 * presses are all passed to the view model. Observers show errors as toasts, open the offer URL
 * with an external viewer, and toggle a progress overlay. The RecyclerView gets its layout manager
 * in setupUi before any LiveData can attach an adapter.
 */
package am.telcell.telcellmerchant.home.settings

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.Event
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.ToastMaker
import am.telcell.telcellmerchant.presentation.adapter.MenuAdapter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.koin.androidx.viewmodel.ext.android.getViewModel

class SettingsFragment : BaseFragment() {

    companion object {

        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    override val layoutId: Int = R.layout.fragment_settings

    internal val viewModel by lazy {
        getViewModel<SettingsViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupLiveData()
    }

    private fun setupUi() {
        requireView().findViewById<RecyclerView>(R.id.settingsRv).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            viewModel.onBackPressed()
        }
    }

    /**
     * Runs on every resume, so coming back to this screen requests the menu items again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getMenuItems()
    }

    private fun setupLiveData() {
        viewModel.settingsLiveData.observe(viewLifecycleOwner, {
            val recycler = requireView().findViewById<RecyclerView>(R.id.settingsRv)
            // The adapter is built only from the first emission. Later emissions, such as those
            // after another onResume, leave the existing adapter and its items in place.
            if (recycler.adapter == null) {
                recycler.adapter = MenuAdapter(it) {
                    viewModel.onItemClicked(it)
                }
            }
        })
        requireView().findViewById<CardView>(R.id.showOfferBtn).setOnClickListener {
            viewModel.onShowOfferClicked()
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner, {
            ToastMaker.makeToast(context, it.unreadedContent)
        })
        viewModel.offerUrlLiveData.observe(viewLifecycleOwner, { event ->
            event.unreadedContent?.let {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(it)
                startActivity(i)
            }
        })
        viewModel.progressLiveData.observe(viewLifecycleOwner, {
            requireView().findViewById<FrameLayout>(R.id.progressContainer).visibility = if (it) View.VISIBLE else View.GONE
        })
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
