/*
 * Supplies the five tab fragments to the ViewPager2 in BottomContainerFragment, building each one
 * on demand by position.
 */
package am.telcell.telcellmerchant.presentation

import am.telcell.telcellmerchant.home.HomeFragment
import am.telcell.telcellmerchant.home.history.View.HistoryContainerFragment
import am.telcell.telcellmerchant.presentation.invoice.container.InvoiceContainerFragment
import am.telcell.telcellmerchant.presentation.profile.ProfileFragment
import am.telcell.telcellmerchant.presentation.qr.QrListFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {


    /**
     * Positions must match the indices set by BottomContainerViewModel. Any other index throws.
     */
    override fun createFragment(position: Int): Fragment {

        return when (position) {

            0 -> HomeFragment.newInstance()

            1 -> InvoiceContainerFragment.newInstance()

            2 -> QrListFragment.newInstance()

            3 -> HistoryContainerFragment.newInstance()

            4 -> ProfileFragment.newInstance()

            else -> throw RuntimeException("Wrong tab")
        }
    }

    /**
     * This count must equal the number of positions handled in createFragment.
     */
    override fun getItemCount() = 5
}
