/*
 * Maps bottom-menu item IDs to pager positions and holds the current position for the hosting
 * fragment to observe. It also forwards back presses to AnimatedRouter.finishChain.
 */
package am.telcell.telcellmerchant.presentation

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.presentation.profile.MerchantLogoRepo
import am.telcell.telcellmerchant.utils.AnimatedRouter
import androidx.annotation.IdRes
import androidx.lifecycle.MutableLiveData

class BottomContainerViewModel(private val router: AnimatedRouter,
                               private val logoRepo: MerchantLogoRepo) : BaseViewModel() {


    /**
     * Holds a page index from 0 to 4, matching FragmentAdapter positions. It stays empty until the
     * first click, so the pager remains at position 0.
     */
    val currentFragmentLiveData = MutableLiveData<Int>()

    /**
     * For example, navigation_qr sets 2, which FragmentAdapter turns into QrListFragment. An
     * unknown ID leaves the value unchanged.
     */
    fun onBottomMenuClicked(@IdRes fragmentId: Int) {

        when (fragmentId) {
            R.id.navigation_home -> {
                currentFragmentLiveData.value = 0
            }

            R.id.navigation_invoices -> {
                currentFragmentLiveData.value = 1
            }
            
            R.id.navigation_qr -> {
                currentFragmentLiveData.value = 2
            }

            R.id.navigation_history -> {
                currentFragmentLiveData.value = 3
            }

            R.id.navigation_profile -> {
                currentFragmentLiveData.value = 4
            }
        }
    }

    fun onBackPressed() {
        router.finishChain()
    }
}
