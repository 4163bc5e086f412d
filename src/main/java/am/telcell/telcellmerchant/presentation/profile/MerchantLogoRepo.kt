/*
 * Contract for observing, uploading and fetching the merchant logo bitmap again.
 */
package am.telcell.telcellmerchant.presentation.profile

import android.graphics.Bitmap
import io.reactivex.Completable
import io.reactivex.Observable

interface MerchantLogoRepo {
    fun getLogo(): Observable<Bitmap>

    fun setLogo(logoBase64: String): Completable

    fun refreshLogo()
}
