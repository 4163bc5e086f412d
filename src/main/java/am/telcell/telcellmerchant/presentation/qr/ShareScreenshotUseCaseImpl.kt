/*
 * Writes the bitmap as a PNG under the app's external files directory and returns a FileProvider
 * content Uri for it. The work runs inside fromCallable, so it happens on subscription, on the
 * caller's scheduler.
 */
package am.telcell.telcellmerchant.presentation.qr

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream

class ShareScreenshotUseCaseImpl(private val context: Context) : ShareScreenshotUseCase {

    override fun shareScreenshot(bitmap: Bitmap): Single<Uri> {
        return Single.fromCallable {
            getUriForScreenshot(bitmap)
        }
    }

    private fun getUriForScreenshot(bitmap: Bitmap): Uri {
        val externalFilesDir: File? = context.getExternalFilesDir(null)
        val screenshotsDir = File("${externalFilesDir?.absolutePath}/screenshots")

        if (!screenshotsDir.exists()) {
            screenshotsDir.mkdirs()
        }

        // The name is fixed, so each share overwrites the previous screenshot.
        val screenshot = File(screenshotsDir, "telcell_screenshot.png")
        try {
            FileOutputStream(screenshot).use { fileOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 85, fileOutputStream)
                fileOutputStream.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The share fails rather than handing on a missing or partly written file.
            throw e
        }

        // The authority must match the FileProvider declared in the manifest, and its path
        // configuration must cover the screenshots directory.
        return FileProvider.getUriForFile(context, "am.telcell.telcellmerchant.fileprovider", screenshot)
    }
}
