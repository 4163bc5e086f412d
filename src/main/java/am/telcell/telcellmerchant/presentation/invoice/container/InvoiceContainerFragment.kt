/*
 * Hosts the invoice pager and its tab row, one tab per invoice type, with titles taken from
 * HistoryPagerAdapter. Other screens can call setTabVisibility to hide the tabs and lock swiping,
 * and back navigation exits through the injected router.
 */
package am.telcell.telcellmerchant.presentation.invoice.container

import am.telcell.telcellmerchant.presentation.BaseFragment
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.utils.AnimatedRouter
import am.telcell.telcellmerchant.utils.setVisibilityByFlag
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.ext.android.inject

class InvoiceContainerFragment : BaseFragment(), InvoiceTabVisibility {

    companion object {

        fun newInstance() = InvoiceContainerFragment()
    }

    private val layoutId = R.layout.fragment_invoice_container

    private val router by inject<AnimatedRouter>()

    private var pageAdapter: HistoryPagerAdapter? = null

    override fun getLayoutId() = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An adapter is created only when the pager has none, and pageAdapter is used below for
        // the tab titles.
        if (requireView().findViewById<ViewPager2>(R.id.invoiceVp).adapter == null) {
            pageAdapter = HistoryPagerAdapter(this, context)
            requireView().findViewById<ViewPager2>(R.id.invoiceVp).adapter = pageAdapter
        }

        // attach links the tab row to the pager, and each tab is labelled with its adapter title.
        TabLayoutMediator(
            requireView().findViewById(R.id.invoiceTab),
            requireView().findViewById(R.id.invoiceVp),
            TabLayoutMediator.TabConfigurationStrategy { tab, i ->
                tab.text = pageAdapter!!.getPageTitle(i)
            }
        ).attach()
    }

    override fun onBackPressed() {
        router.exit()
    }

    override fun setTabVisibility(isVisible: Boolean) {
        // When false, swiping between pages is disabled as well as the tab row being hidden.
        requireView().findViewById<ViewPager2>(R.id.invoiceVp).isUserInputEnabled = isVisible
        requireView().findViewById<View>(R.id.invoiceTab).setVisibilityByFlag(isVisible)
    }
}
