/*
 * Supplies the history pager's two pages, coupons and then transactions, each paired with a
 * localized tab title. Both page fragments are created once in init and returned by position.
 */
package am.telcell.telcellmerchant.home.history.View

import am.telcell.telcellmerchant.R
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

internal class HistoryPagerAdapter(fm: FragmentManager, context : Context?) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val tabs: List<Pair<String, Fragment>>
    init {
        // If the context is null, both titles fall back to an empty string.
        tabs = listOf(
            Pair(context?.getString(R.string.coupons) ?: "", HistoryCouponFragment.newInstance()),
            Pair(context?.getString(R.string.transactions) ?: "", HistoryTransactionFragment.newInstance())
        )
    }
    /**
     * The position must be 0 or 1. Any other value throws IndexOutOfBoundsException from the list.
     */
    override fun getItem(position: Int): Fragment {
        return tabs[position].second
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): String? {
        return tabs[position].first
    }
}
