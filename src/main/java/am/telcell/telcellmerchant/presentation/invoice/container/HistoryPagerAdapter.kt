package am.telcell.telcellmerchant.presentation.invoice.container

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.presentation.invoice.InvoiceListFragment
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class HistoryPagerAdapter(fragment: Fragment, context: Context?) :
    FragmentStateAdapter(fragment) {

    /**
     * Each tab's position is its invoice type (0, 1, 2). A null context gives empty titles.
     */
    private val tabs = listOf(
        context?.getString(R.string.active).orEmpty() to { InvoiceListFragment.newInstance(InvoiceListFragment.ACTIVE) },
        context?.getString(R.string.paid).orEmpty() to { InvoiceListFragment.newInstance(InvoiceListFragment.PAID) },
        context?.getString(R.string.canceled).orEmpty() to { InvoiceListFragment.newInstance(InvoiceListFragment.CANCELED) }
    )

    override fun getItemCount() = tabs.size

    /**
     * Builds a new fragment for the tab each time the pager asks for one.
     */
    override fun createFragment(position: Int): InvoiceListFragment {
        return tabs[position].second()
    }

    fun getPageTitle(position: Int): String = tabs[position].first
}
