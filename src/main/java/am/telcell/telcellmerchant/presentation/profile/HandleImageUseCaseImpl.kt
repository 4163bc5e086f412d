/*
 * Turns the image URI in an intent into a Base64 string. It opens the content stream, decodes a
 * bitmap, compresses it again as JPEG and encodes the bytes. The work runs lazily inside a Single,
 * so exceptions reach the subscriber as errors.
 */
package am.telcell.telcellmerchant.presentation.profile

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import io.reactivex.Single
import java.io.ByteArrayOutputStream

class HandleImageUseCaseImpl(
    private val context: Context
) : HandleImageUseCase {

    override fun getBaseStringFromIntent(intent: Intent?): Single<String> {
        return Single.fromCallable {
            getBase64(
                intent
            )
        }
    }

    private fun getBase64(intent: Intent?) =
        intent?.data?.let {
            context.contentResolver.openInputStream(it).use { inputStream ->
                val bitmap = BitmapFactory.decodeStream(inputStream)
                val byteArrayOutputStream = ByteArrayOutputStream()
                // Quality 10 out of 100 keeps the upload small at the cost of detail.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream)
                val byteArray = byteArrayOutputStream.toByteArray()
                Base64.encodeToString(byteArray, Base64.NO_WRAP)
            }
        } ?: throw RuntimeException("Empty logo data")

}
