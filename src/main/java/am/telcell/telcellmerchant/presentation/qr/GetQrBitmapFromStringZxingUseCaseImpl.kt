package am.telcell.telcellmerchant.presentation.qr

import am.telcell.telcellmerchant.entity.qr.QrGeneration

import android.graphics.Bitmap

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder

import io.reactivex.Single

/**
 * This use case gets the qr bitmap, using Zxing library
 */
class GetQrBitmapFromStringZxingUseCaseImpl(private val multiFormatWriter: MultiFormatWriter,
                                            private val barcodeEncoder: BarcodeEncoder) : GetQrBitmapFromStringUseCase {

    /**
     * Encoding happens inside fromCallable, so it runs only on subscription and an encoding
     * exception is emitted as an error. The code is always 700 by 700 pixels, its text in UTF-8.
     */
    override fun getQrBitmap(text: String): Single<Bitmap> =
            Single.fromCallable {
                multiFormatWriter.encode(text, BarcodeFormat.QR_CODE, 700, 700, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
            }
                    .map { barcodeEncoder.createBitmap(it) }

    override fun getQrBitmap(qrGeneration: QrGeneration): Single<Bitmap> {
        return getQrBitmap(qrGeneration.qr)
    }
}
