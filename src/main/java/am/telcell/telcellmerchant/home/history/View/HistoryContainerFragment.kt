/*
 * Builds a two-tab history screen. When the view is created, it attaches a pager adapter to the
 * ViewPager and links the TabLayout to that pager, so the tab labels come from the adapter's page
 * titles. A back press is passed to the injected router's exit.
 */
package am.telcell.telcellmerchant.home.history.View

import am.telcell.telcellmerchant.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.utils.AnimatedRouter
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.inject

class HistoryContainerFragment : BaseFragment() {
    /**
     * This field lives on the fragment instance rather than the view, so a recreated view reuses
     * the same adapter and its page fragments instead of building new ones.
     */
    private var pageAdapter: HistoryPagerAdapter? = null

    override val layoutId: Int
        get() = R.layout.fragment_history_container

    private val router: AnimatedRouter by inject()

    companion object {
        fun newInstance(): HistoryContainerFragment {
            return HistoryContainerFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (pageAdapter == null)
            // The adapter gets the child fragment manager because the tab pages are nested inside
            // this fragment.
            pageAdapter = HistoryPagerAdapter(childFragmentManager, context)
        requireView().findViewById<ViewPager>(R.id.historyVp).adapter = pageAdapter
        val tabs = requireView().findViewById<TabLayout>(R.id.historyTabs)
        // setupWithViewPager builds one tab per adapter page and takes each label from
        // getPageTitle, so the adapter must be set on the pager first.
        tabs.setupWithViewPager(requireView().findViewById(R.id.historyVp))
    }

    override fun onBackPressed() {
        router.exit()
    }
}
