/*
 * Backs the QR list screen: it requests the custom QR list at construction, routes clicks to the
 * detail or creation screens, and deletes items. Each use-case call goes through
 * BaseViewModel.execute with this instance as the error handler plus a request code, so invoke can
 * tell which request failed.
 */
package am.telcell.telcellmerchant.presentation.qr

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.entity.qr.QrItem
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.utils.AnimatedRouter
import androidx.lifecycle.MutableLiveData

/**
 * These request codes only need to be distinct, since invoke matches failures on them.
 */
private const val GET_MAIN_QR_CODE = 2
private const val GET_CUSTOM_QR_LIST = 3
private const val DELETE_QR_ITEM = 4

class QrListViewModel(
    private val router: AnimatedRouter,
    private val qrUseCase: QrUseCase
) : BaseViewModel(),
    ((Throwable, Int?) -> Unit) {

    val qrListLiveData = MutableLiveData<List<QrItem>>()

    init {
        getCustomQrList { customQrList ->
            qrListLiveData.value = customQrList
        }
    }

    /**
     * Error callback for execute. A failed list load publishes an empty list, so the screen shows
     * no items; main QR and delete failures change nothing.
     */
    override fun invoke(t: Throwable, requestCode: Int?) {
        when (requestCode) {
            GET_MAIN_QR_CODE -> {
            }

            GET_CUSTOM_QR_LIST -> {
                qrListLiveData.value = emptyList()
            }
        }
    }

    fun onMainQrClicked() {
        // The main QR item is built anew on each click, then opened in the details screen.
        getMainQrItem { qrItem: QrItem ->
            router.navigateTo(Screens.QrDetailsScreen(qrItem), true)
        }
    }

    fun onCustomQrClicked(qrItem: QrItem) {
        router.navigateTo(Screens.QrDetailsScreen(qrItem), true)
    }

    fun onDeleteQrClicked(qrItem: QrItem) {
        deleteQrItem(qrItem)
    }


    fun onCreateQrClicked() {
        router.navigateTo(Screens.CreateCustomQrItemScreen(), true)
    }

    private fun getMainQrItem(success: (QrItem) -> Unit) {
        execute(
            qrUseCase.getMainQrItem(),
            this,
            GET_MAIN_QR_CODE,
            success = success
        )
    }

    private fun getCustomQrList(success: (qrCodesList: List<QrItem>) -> Unit) {
        execute(
            qrUseCase.getCustomQrList(),
            this,
            GET_CUSTOM_QR_LIST,
            success = success
        )
    }

    private fun deleteQrItem(qrItem: QrItem) {
        execute(
            qrUseCase.deleteQrItem(qrItem),
            this,
            DELETE_QR_ITEM
        )
    }
}
