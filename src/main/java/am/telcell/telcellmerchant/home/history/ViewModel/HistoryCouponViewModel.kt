/*
 * Exposes the coupon history stream to the UI and asks the repository to fill it. The LiveData is
 * created lazily on the first read of couponsHistoryList, and getHistory hands that same instance
 * to the repository.
 */
package am.telcell.telcellmerchant.home.history.ViewModel

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.home.history.Repository.IHistoryCouponRepository
import am.telcell.telcellmerchant.network.DataWrapper
import am.telcell.telcellmerchant.network.coupons.entities.CouponsHistoryList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class HistoryCouponViewModel(
    private val historyCouponRepository: IHistoryCouponRepository
) : BaseViewModel() {

    private var mCouponsHistoryList: MutableLiveData<DataWrapper<CouponsHistoryList>>? = null

    val couponsHistoryList: LiveData<DataWrapper<CouponsHistoryList>>
        get() {
            if (mCouponsHistoryList == null) {
                mCouponsHistoryList = MutableLiveData()
            }
            return mCouponsHistoryList!!
        }

    /**
     * Requires couponsHistoryList to have been read first; otherwise the backing field is still
     * null and the non-null assertion throws.
     */
    fun getHistory(){
        historyCouponRepository.getHistory(mCouponsHistoryList!!)
    }
}
