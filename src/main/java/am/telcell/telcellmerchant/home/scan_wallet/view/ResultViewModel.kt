/*
 * Turns one TransactionResult into the UI state of the result screen. At construction it starts
 * six use-case requests through execute and writes each success value into its own
 * MutableLiveData, which ResultFragment observes. The class is also the (Throwable, Int?) error
 * callback for the three requests that pass it with a request code. The title requests pass no
 * callback. The two navigation methods send the router back to a fixed screen.
 */
package am.telcell.telcellmerchant.home.scan_wallet.view

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.home.scan_wallet.Repository.ResultButton
import am.telcell.telcellmerchant.home.scan_wallet.ResultItem
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.network.coupons.entities.TransactionResult
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.utils.AnimatedRouter

import androidx.lifecycle.MutableLiveData

/**
 * Request codes handed to execute so that invoke can tell which request failed. The status and
 * button requests share RESULT_STATUS_CODE, and only a properties failure is handled.
 */
private const val RESULT_PROPERTIES_CODE = 2
private const val RESULT_STATUS_CODE = 1

class ResultViewModel(
    private val result: TransactionResult,
    private val handleTransactionResultUseCase: HandleTransactionResultUseCase,
    private val rm: ResourceManager,
    private val router: AnimatedRouter
) : BaseViewModel(), (Throwable, Int?) -> Unit {
    val titleLiveData = MutableLiveData<String>()
    val resultTitleLiveData = MutableLiveData<String>()
    val resultSubTitleLiveData = MutableLiveData<String>()
    val stateLiveData = MutableLiveData<String>()
    val resultPropertiesLiveData = MutableLiveData<List<ResultItem>>()
    val buttonListLiveData = MutableLiveData<List<ResultButton>>()

    /**
     * Every request is started here from the constructor's result, so each runs once per view
     * model instance, not once per view.
     */
    init {
        getStatus(result) {
            stateLiveData.value = it
        }
        getProperties(result) {
            resultPropertiesLiveData.value = it
        }

        getTitle(result) {
            titleLiveData.value = it
        }
        getResultTitle(result) {
            resultTitleLiveData.value = it
        }
        getResultSubTitle(result) {
            resultSubTitleLiveData.value = it
        }
        getButtonList(result) {
            buttonListLiveData.value = it
        }
    }

    fun onBackPressed() {
        router.backTo(Screens.BottomContainerScreen())
    }

    private fun getStatus(result: TransactionResult, success: (String) -> Unit) =
        execute(
            handleTransactionResultUseCase.isResultSuccess(result),
            this, RESULT_STATUS_CODE,
            success
        )

    private fun getProperties(result: TransactionResult, success: (List<ResultItem>) -> Unit) =
        execute(
            handleTransactionResultUseCase.getResultPropertiesList(result),
            this, RESULT_PROPERTIES_CODE,
            success
        )

    /**
     * The title requests pass no error callback or request code, so invoke never sees their
     * failures.
     */
    private fun getTitle(result: TransactionResult, success: (String) -> Unit) =
        execute(
            handleTransactionResultUseCase.getTitle(result)
        ) { success(it) }

    private fun getResultTitle(result: TransactionResult, success: (String) -> Unit) =
        execute(
            handleTransactionResultUseCase.getResultTitle(result)
        ) { success(it) }

    private fun getResultSubTitle(result: TransactionResult, success: (String) -> Unit) =
        execute(
            handleTransactionResultUseCase.getResultSubTitle(result)
        ) { success(it) }

    private fun getButtonList(result: TransactionResult, success: (List<ResultButton>) -> Unit) =
        execute(
            handleTransactionResultUseCase.getButtonsList(result),
            this, RESULT_STATUS_CODE,
            success
        )

    /**
     * A properties failure publishes an empty list, so the fragment still installs an adapter.
     * Status and button failures are dropped and leave their LiveData without a value.
     */
    override fun invoke(t: Throwable, requestCode: Int?) {
        if (requestCode == RESULT_PROPERTIES_CODE) {
            resultPropertiesLiveData.value = emptyList()
        }
    }

    /**
     * Called from the fragment's next-scan button, which is shown only when the button list
     * contains SCAN_NEXT_BTN.
     */
    fun onNextScanClicked() {
        router.backTo(Screens.ScanQrScreen())
    }
}
