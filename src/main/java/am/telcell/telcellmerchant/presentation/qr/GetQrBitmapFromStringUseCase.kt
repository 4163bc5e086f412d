/*
 * Contract for producing a QR bitmap, as a Single, from plain text or a QrGeneration.
 */
package am.telcell.telcellmerchant.presentation.qr

import am.telcell.telcellmerchant.entity.qr.QrGeneration

import android.graphics.Bitmap

import io.reactivex.Single

interface GetQrBitmapFromStringUseCase {
    fun getQrBitmap(qrGeneration: QrGeneration): Single<Bitmap>
    fun getQrBitmap(text: String): Single<Bitmap>
}
