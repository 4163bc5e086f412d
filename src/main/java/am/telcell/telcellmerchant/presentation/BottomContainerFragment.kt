/*
 * Shows a five-page pager under a bottom navigation bar. The fragment sends tab selections to
 * BottomContainerViewModel, which turns them into page indices and publishes them through
 * currentFragmentLiveData. The fragment observes that value and switches pages without animation.
 * Back presses also go to the view model.
 */
package am.telcell.telcellmerchant.presentation

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.fragment_bottom_container.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class BottomContainerFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_bottom_container

    private val viewModel: BottomContainerViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning true marks the tapped item as selected. The page change itself happens only
        // after the LiveData emits.
        bottomNavigation.setOnNavigationItemSelectedListener {

            viewModel.onBottomMenuClicked(it.itemId)
            true
        }

        // Reselecting the current tab does nothing
        bottomNavigation.setOnNavigationItemReselectedListener {

        }

        // The adapter is attached only when none is present. Swiping is turned off, so only the
        // bottom menu changes pages.
        if (fragmentVp.adapter == null) {
            fragmentVp.isUserInputEnabled = false
            fragmentVp.adapter = FragmentAdapter(this)
        }

        // Observing with viewLifecycleOwner ties the subscription to the view. LiveData
        // re-delivers its last index, so a recreated view returns to the last chosen tab.
        viewModel.currentFragmentLiveData.observe(viewLifecycleOwner, Observer {

            fragmentVp.setCurrentItem(it, false)
        })
    }

    /**
     * The back press is handed to the view model, which ends the router chain.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    companion object {
        fun newInstance(): BottomContainerFragment {
            return BottomContainerFragment()
        }
    }
}
