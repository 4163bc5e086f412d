/*
 * Holds the state of the QR details screen. On creation it starts loading the QR bitmap and the
 * email, and publishes them through LiveData together with the item itself. It also acts as its
 * own error handler for execute, telling requests apart by request code. Share turns the loaded
 * bitmap into a screenshot Uri, fetches the email and navigates to the share screen, while delete
 * removes the item and then leaves the screen.
 */
package am.telcell.telcellmerchant.presentation.qr

import am.telcell.telcellmerchant.BaseViewModel
import am.telcell.telcellmerchant.entity.qr.QrGeneration
import am.telcell.telcellmerchant.entity.qr.QrItem
import am.telcell.telcellmerchant.navigation.Screens
import am.telcell.telcellmerchant.presentation.profile.GetEmailUseCase
import am.telcell.telcellmerchant.utils.AnimatedRouter
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData

private const val DELETE_BITMAP_CODE = 2

private const val GET_BITMAP_FROM_TEXT_CODE = 1

class QrDetailsViewModel(
    private val qrItem: QrItem,
    private val router: AnimatedRouter,
    private val getBitmapFromTextUseCase: GetQrBitmapFromStringUseCase,
    private val qrUseCase: QrUseCase,
    private val shareScreenshotUseCase: ShareScreenshotUseCase,
    private val getEmailUseCase: GetEmailUseCase
) : BaseViewModel(), (Throwable, Int?) -> Unit {

    /**
     * Kept for sharing. It stays null until the bitmap request succeeds, so share does nothing
     * before that or after a failure.
     */
    private var bitmap: Bitmap? = null

    val qrProgressLiveData = MutableLiveData<Boolean>()
    val qrBitmapLiveData = MutableLiveData<Bitmap>()
    val qrInfoLiveData = MutableLiveData<QrItem>()
    val emailLiveData = MutableLiveData<String>()

    init {
        // Progress is switched on before the request so that both the success path and the error
        // path in invoke can turn it off.
        qrProgressLiveData.value = true
        getBitmap(qrItem) {
            bitmap = it
            qrProgressLiveData.value = false
            qrBitmapLiveData.value = it
        }
        qrInfoLiveData.value = qrItem
        getEmail {
            emailLiveData.value = it
        }
    }

    // Errors of the requests are ignored, but a failed bitmap hides the progress
    override fun invoke(t: Throwable, requestCode: Int?) {
        when (requestCode) {
            GET_BITMAP_FROM_TEXT_CODE -> qrProgressLiveData.value = false
        }
    }

    fun onShareQrClicked() {
        bitmap?.let { bitmap ->
            getScreenshotUri(bitmap) { uri ->
                getEmail { email ->
                    router.navigateTo(Screens.ShareScreenshotScreen(uri, email))
                }
            }
        }
    }

    fun onBackPressed() {
        router.exit()
    }

    fun onDeleteClicked() {
        // The screen exits only after deletion succeeds. A failure goes to invoke, which ignores
        // its code.
        deleteQr(qrItem) {
            router.exit()
        }
    }

    private fun deleteQr(qr: QrItem, success: () -> Unit) =
        execute(qrUseCase.deleteQrItem(qr), this, DELETE_BITMAP_CODE, success)

    private fun getScreenshotUri(bitmap: Bitmap, success: (Uri) -> Unit) =
        execute(shareScreenshotUseCase.shareScreenshot(bitmap), this, DELETE_BITMAP_CODE, success)

    private fun getEmail(success: (String) -> Unit) =
        execute(getEmailUseCase.getEmail(), success = success)

    private fun getBitmap(qr: QrGeneration, success: (Bitmap) -> Unit) =
        execute(getBitmapFromTextUseCase.getQrBitmap(qr), this, GET_BITMAP_FROM_TEXT_CODE, success)

}
