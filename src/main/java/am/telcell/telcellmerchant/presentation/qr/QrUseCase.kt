/*
 * Declares QR data operations: single values as Single, the custom list as Observable, and writes
 * as Completable, which signals only completion or error.
 */
package am.telcell.telcellmerchant.presentation.qr

import am.telcell.telcellmerchant.entity.qr.QrItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface QrUseCase {
    fun getQrId(): Single<String>
    fun getMainQrItem(): Single<QrItem>
    fun getCustomQrList(): Observable<List<QrItem>>
    fun putQrItem(qrItem: QrItem): Completable
    fun deleteQrItem(qrItem: QrItem): Completable
}
