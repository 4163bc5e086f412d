/*
 * Fetches the merchant's e-money balance as soon as the view model is created. It passes the use
 * case's request to the base execute() together with a success lambda, and uses this object as the
 * error callback. On success, merchantBalanceLiveData gets the balance text; on any failure,
 * balanceErrorLiveData gets a fixed message.
 */
package am.telcell.telcellmerchant.presentation.balance

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.domain.balance.GetBalanceUseCase
import am.telcell.telcellmerchant.presentation.entity.Message
import am.telcell.telcellmerchant.services.db.room.user.EmoneyAccount
import androidx.lifecycle.MutableLiveData

const val DISPLAY_BALANCE_REQUEST_CODE = 0

class DisplayBalanceViewModel(private val getBalanceUseCase: GetBalanceUseCase) : BaseViewModel(), (Throwable, Int) -> Unit {

    init {
        getMerchantBalance()
    }

    val merchantBalanceLiveData: MutableLiveData<String> = MutableLiveData()

    val balanceErrorLiveData: MutableLiveData<Message> = MutableLiveData()

    fun getMerchantBalance() {
        getBalance { account ->
            merchantBalanceLiveData.value = "${account.balance} ${account.currName}"
        }
    }

    private fun getBalance(success: (EmoneyAccount) -> Unit) {
        // The request code tags this call for the error callback, but invoke ignores it and
        // reports every failure the same way.
        execute(getBalanceUseCase.getBalance(), this, DISPLAY_BALANCE_REQUEST_CODE, success)
    }

    // Error callback passed to execute()
    override fun invoke(t: Throwable, requestCode: Int) {
        balanceErrorLiveData.value = Message("Something went wrong")
    }

}
