/*
 * Shows the merchant's title, logo and balance above a two-tab pager with scan and send-bill
 * pages, and lets the user refresh the balance. onViewCreated builds the pager and its tab titles,
 * attaches the rotating animation to the refresh button, and subscribes to the balance, error,
 * title and logo LiveData for the view's lifecycle. A refresh press reattaches the spin, requests
 * a new balance from DisplayBalanceViewModel and tells each HistoryTransactionFragment found
 * inside the pager pages to reload. The spin stops two seconds after a balance arrives, or at once
 * on an error.
 */
package am.telcell.telcellmerchant.home

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.common.display.ToastMaker
import am.telcell.telcellmerchant.home.history.View.HistoryTransactionFragment
import am.telcell.telcellmerchant.home.scan_wallet.view.CreateInvoiceFragment
import am.telcell.telcellmerchant.presentation.BaseFragment
import am.telcell.telcellmerchant.presentation.balance.DisplayBalanceViewModel

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.android.synthetic.main.fragment_home.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseFragment() {
    private val displayBalanceViewModel: DisplayBalanceViewModel by viewModel()
    private val homeViewModel: HomeViewModel by viewModel()
    /**
     * Endless spin on the refresh button while a balance request is pending; it is built once in
     * initAnimation and reused for each refresh.
     */
    private var animation: RotateAnimation? = null
    private lateinit var pageAdapter: PagerAdapter
    /**
     * True while the pager height still has to be set; onViewCreated resets it so a recreated view
     * is sized again.
     */
    private var isHeightInitNeeded = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isHeightInitNeeded = true
        pageAdapter = PagerAdapter(this, context)
        view_pager.adapter = pageAdapter
        TabLayoutMediator(tab_layout, view_pager) { tab, position ->
            tab.text = pageAdapter.getPageTitle(position)
        }.attach()
        // Must run before the next line, or a null animation would be attached to the button.
        initAnimation()
        refreshBalanceBtn?.animation = animation
        setupGetBalanceSuccessCase()
        setupGetBalanceFailCase()
        setUpMerchantInfo()
        refreshBalanceBtn.setOnClickListener {
            getMerchantBalance()
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag first means later resumes of the same view do not schedule the sizing
        // again.
        if (isHeightInitNeeded) {
            isHeightInitNeeded = false
            // Size the pager to the container once the layout has been measured, if the view is
            // still there by then
            view_pager.postDelayed({
                val height = view?.findViewById<View>(R.id.container)?.measuredHeight ?: return@postDelayed
                view_pager.layoutParams.height = height
            }, 300)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onStart() {
        super.onStart()
        // Running this in onStart refreshes the title each time the fragment becomes visible
        // again.
        homeViewModel.updateTitle()
    }

    private fun setUpMerchantInfo() {
        homeViewModel.merchantTitleLiveData.observe(viewLifecycleOwner, Observer { merchantTitle ->
            merchantTitleTxt.text = merchantTitle
        })
        homeViewModel.merchantLogoLiveData.observe(viewLifecycleOwner, Observer { logoImagePath ->
            setMerchantLogo(logoImagePath)
        })
    }

    private fun getMerchantBalance() {
        refreshBalanceBtn?.animation = animation
        displayBalanceViewModel.getMerchantBalance()
        // A refresh also reloads history, in the HistoryTransactionFragment held by the tab pages.
        val fragments = childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        // Only pages the pager has already created, and only their direct children, are searched,
        // so a history fragment nested deeper is not updated.
        for (fragment in fragments) {
            if (fragment is HistoryTransactionFragment) {
                fragment.updateHistory()
            }
        }
    }

    private fun setupGetBalanceSuccessCase() {
        displayBalanceViewModel.merchantBalanceLiveData
            .observe(viewLifecycleOwner, Observer { balance ->
                displayBalance(balance)
            })
    }

    private fun setupGetBalanceFailCase() {
        displayBalanceViewModel.balanceErrorLiveData
            .observe(viewLifecycleOwner, Observer {
                // On an error the spin stops immediately, with no two-second delay as on success.
                ToastMaker.makeToast(context!!, it.text)
                refreshBalanceBtn?.clearAnimation()
            })
    }

    private fun displayBalance(balance: String) {
        // The spin keeps going for 2000 ms after the balance is shown, one full turn at the
        // duration set in initAnimation.
        Handler().postDelayed({
            refreshBalanceBtn?.clearAnimation()
        }, 2000)
        merchantBalanceTxt.text = balance
    }

    private fun initAnimation() {
        // Pivots of 0.5 relative to the view turn it about its centre; with a linear interpolator
        // and 2000 ms duration it makes one steady turn every two seconds until cleared.
        animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
            duration = 2000
        }
    }

    private fun setMerchantLogo(logoImagePath: Bitmap) {
        logoMerchantImg.visibility = View.VISIBLE
        // Glide ties the load to this fragment's lifecycle and shows the logo bitmap in the image
        // view.
        Glide.with(this)
            .load(logoImagePath)
            .into(logoMerchantImg)
    }

    /**
     * The order of the tabs list fixes tab order, so position 0 is scan and position 1 is send
     * bill, and TabLayoutMediator reads titles through getPageTitle.
     */
    private class PagerAdapter(fragment: Fragment, context: Context?) : FragmentStateAdapter(fragment) {
        /**
         * createFragment builds a new tab fragment each time the pager asks for one; titles fall
         * back to empty text when there is no context.
         */
        private val tabs: List<Pair<String, () -> BaseFragment>> = listOf(
            Pair(context?.getString(R.string.scan) ?: "", { HomeScanFragment() }),
            Pair(context?.getString(R.string.send_bill) ?: "", { CreateInvoiceFragment.newInstance("") })
        )

        override fun getItemCount(): Int = tabs.size
        /**
         * The position must be 0 or 1; any other value throws from the list lookup.
         */
        override fun createFragment(position: Int): BaseFragment = tabs[position].second()
        fun getPageTitle(position: Int): String = tabs[position].first
    }

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }
}
