/*
 * Drives the bank-transfer precheck screen by loading the company bank account, the INN and a
 * stream of precheck amounts into LiveData as soon as the view model is created. Each amount edit
 * is stored and sent to the use case, and the next amount emitted by the stream turns the
 * commission spinner off. Confirm fetches the balance, rejects an amount above it, then prechecks
 * the transfer and navigates to the confirm screen with the response. The view model passes itself
 * as the error callback.
 */
package am.telcell.telcellmerchant.presentation.bank

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.Event
import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.domain.balance.GetBalanceUseCase
import am.telcell.telcellmerchant.presentation.profile.CompanyCredentialsRepository
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.services.db.room.user.EmoneyAccount
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.utils.AnimatedRouter

import androidx.lifecycle.MutableLiveData

/**
 * Request codes that go to execute with each call; invoke ignores them, so they only label
 * requests.
 */
private const val SET_PAYMENT_LIVE_DATA = 1

private const val GET_BANK_ACCOUNT_CODE = 2

private const val PRECHECK_TRANSFER_CODE = 3

private const val GET_INN_CODE = 4

class BankTransferPrecheckViewModel(
    private val router: AnimatedRouter,
    private val bankTransferUseCase: BankTransferUseCase,
    private val getBalanceUseCase: GetBalanceUseCase,
    private val companyCredentialsRepository: CompanyCredentialsRepository,
    private val rm: ResourceManager
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    /**
     * Filled by the account load in init and empty until that load succeeds; prechecks and amount
     * updates send whatever value it holds at that moment.
     */
    private var bankAccount: String = ""
    private var inn: String = ""
    /**
     * Last value from amountChanged, read again by onConfirmClicked.
     */
    private var amount: String = ""

    val commissionProgressLiveData = MutableLiveData<Boolean>()
    val amountLiveData = MutableLiveData<BankTransferAmount>()
    val progressLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Event<String>>()
    val bankAccountLiveData = MutableLiveData<String>()
    val innLiveData = MutableLiveData<String>()

    init {
        getBankAccount { bankAccount->
            this.bankAccount = bankAccount
            bankAccountLiveData.value = bankAccount
        }
        getInn { inn->
            this.inn = inn
            innLiveData.value = inn
        }
        // The stream can emit many times, and each emission replaces the shown amount and clears
        // the spinner that amountChanged turned on.
        setPaymentAmountLiveData { bankTransferAmount ->
            commissionProgressLiveData.value = false
            amountLiveData.value = bankTransferAmount
        }
    }

    fun amountChanged(amount: String) {
        this.amount = amount
        commissionProgressLiveData.value = true
        updateAmount(amount)
    }

    fun onConfirmClicked() {
        getBalance {
            // Strings that do not parse count as 0.0, so balance "500" with amount "abc" passes,
            // while balance "abc" against amount "100" shows insufficient balance.
            if ((it.balance.toDoubleOrNull() ?: 0.0) < (amount.toDoubleOrNull() ?: 0.0))
                errorLiveData.value =
                        Event(rm.getString(R.string.insufficient_balance))
            else {
                progressLiveData.value = true
                // The amount field is passed in, so the precheck uses the value current when the
                // balance arrived.
                precheckTransfer(amount) { bankTransferResponse->
                    progressLiveData.value = false
                    // The precheck response travels to the confirm screen as its argument.
                    router.navigateTo(Screens.BankTransferConfirmScreen(bankTransferResponse), true)
                }
            }
        }
    }

    fun onBackPressed() {
        router.exit()
    }

    private fun setPaymentAmountLiveData(success: (amount: BankTransferAmount) -> Unit) {
        execute(
            bankTransferUseCase.getPrecheckObservable(),
            this,
            SET_PAYMENT_LIVE_DATA,
            success
        )
    }

    private fun getBankAccount(success: (String) -> Unit) {
        execute(companyCredentialsRepository.getCompanyBankAccount(), this, GET_BANK_ACCOUNT_CODE, success)
    }

    private fun getInn(success: (String) -> Unit) {
        execute(companyCredentialsRepository.getInn(), this, GET_INN_CODE, success)
    }

    private fun getBalance(success: (EmoneyAccount) -> Unit) {
        // Uses code 0 instead of a named constant.
        execute(getBalanceUseCase.getBalance(), this, 0, success)
    }

    private fun precheckTransfer(
        amount: String,
        success: (BankTransferPrecheckResponse) -> Unit
    ) {
        execute(
            bankTransferUseCase.precheckTransfer(amount, bankAccount),
            this,
            PRECHECK_TRANSFER_CODE,
            success
        )
    }

    private fun updateAmount(amount: String) {
        // Unlike the other requests, this call passes no error callback or success handler, and
        // its result reaches the view only through the precheck stream.
        execute(bankTransferUseCase.updateAmount(amount, bankAccount))
    }

    /**
     * Any failure, whatever its request code, hides the main progress and shows the same
     * unknown-error message.
     */
    override fun invoke(error: Throwable, requestCode: Int?) {
        progressLiveData.value = false
        errorLiveData.value = Event(rm.getString(R.string.text_error_unknown))
    }
}
