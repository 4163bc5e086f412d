/*
 * Contract for loading coupon history, with the result delivered into the supplied LiveData
 * instead of being returned.
 */
package am.telcell.telcellmerchant.home.history.Repository

import am.telcell.telcellmerchant.network.DataWrapper
import am.telcell.telcellmerchant.network.coupons.entities.CouponsHistoryList
import androidx.lifecycle.MutableLiveData

interface IHistoryCouponRepository {

    /**
     * Nothing is returned; the outcome arrives later in the passed LiveData.
     */
    fun getHistory(couponsHistoryList: MutableLiveData<DataWrapper<CouponsHistoryList>>)

}
