/*
 * Saves a bitmap and returns a Uri other apps can open.
 */
package am.telcell.telcellmerchant.presentation.qr

import android.graphics.Bitmap
import android.net.Uri
import io.reactivex.Single

interface ShareScreenshotUseCase {
    fun shareScreenshot(bitmap: Bitmap): Single<Uri>
}
