/*
 * Shows the result of a coupon activation: a header, the coupon number, date and discount, plus
 * buttons to scan again or close. The host builds it through newInstance, which stores the
 * HomeView, the data and the isNew flag in plain fields before the fragment is attached.
 * onActivityCreated then reads those fields to fill the synthetic layout views.
 */
package am.telcell.telcellmerchant.home.scan.View

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.home.HomeView
import am.telcell.telcellmerchant.network.coupons.entities.CouponActivationData
import am.telcell.telcellmerchant.presentation.BaseFragment
import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.fragment_activation_data.*

class ActivationDataFragment : BaseFragment() {


    override fun getLayoutId(): Int {
        return R.layout.fragment_activation_data
    }

    companion object {
        fun newInstance(
                homeView: HomeView,
                couponActivationData: CouponActivationData,
                isNew: Boolean
        ): ActivationDataFragment {
            val fragment = ActivationDataFragment()
            fragment.setHomeView(homeView)
            fragment.setCouponActivationData(couponActivationData)
            fragment.setNew(isNew)
            return fragment
        }
    }

    private var mCouponActivationData: CouponActivationData? = null
    private var isNew = false
    private var mHomeView: HomeView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When isNew is false, the title turns coral and the result line shows the negative text
        // and error icon; otherwise the layout's default look stays.
        if (!isNew) {
            titleText!!.setBackgroundColor(resources.getColor(R.color.coral))
            resultText!!.setText(R.string.scanning_result_text_negative)
            resultText!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_coupon_data_err, 0, 0, 0)
        }
        val actData = mCouponActivationData
        // With no activation data, the details block is hidden but the header and both buttons
        // still show.
        if (actData == null) {
            activationDataLayout!!.visibility = View.GONE
        } else {
            couponNumberValueText!!.text = actData.couponId
            dateValueText!!.text = actData.date
            priceValueText!!.text = actData.getDiscount()
        }
        // Both buttons go through mHomeView, so setHomeView must have run before the user can tap
        // them.
        scanCouponBtn!!.setOnClickListener { v -> mHomeView!!.goToScan() }
        closeButton!!.setOnClickListener { v -> mHomeView!!.onBackPressed() }
    }

    fun setCouponActivationData(couponActivationData: CouponActivationData) {
        mCouponActivationData = couponActivationData
    }

    fun setHomeView(homeView: HomeView) {
        mHomeView = homeView
    }

    fun setNew(aNew: Boolean) {
        isNew = aNew
    }

}
