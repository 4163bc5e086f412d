/*
 * Implements QrUseCase with the local database, string resources and the merchant holder. The main
 * QR item is never stored; it is assembled from the account email, API key and merchant title.
 * Custom items are read, stored and deleted through the QR item DAO.
 */
package am.telcell.telcellmerchant.presentation.qr

import am.telcell.telcellmerchant.R
import am.telcell.telcellmerchant.data.MerchantHolder
import am.telcell.telcellmerchant.entity.qr.QrItem
import am.telcell.telcellmerchant.services.ResourceManager
import am.telcell.telcellmerchant.services.db.BaseDbService
import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class QrUseCaseImpl(
    private val rm: ResourceManager,
    private val dbService: BaseDbService,
    private val merchantHolder: MerchantHolder
) : QrUseCase {

    override fun getQrId(): Single<String> {
        // fromCallable defers the database read until subscription; with no account or no email,
        // the id is an empty string.
        return Single.fromCallable {
            dbService.userAccountDao().get()?.email
                ?: ""
        }
    }

    override fun getMainQrItem(): Single<QrItem> {
        return getQrId().map {
            QrItem(
                requisite = it,
                apiKey = merchantHolder.apiKey,
                title = rm.getString(R.string.main_qr_title),
                extra = Uri.encode(
                    merchantHolder.title,
                    "UTF-8"
                )
            )
        }
    }

    override fun getCustomQrList(): Observable<List<QrItem>> {
        return dbService.qrItemDao().get()
    }

    override fun putQrItem(qrItem: QrItem): Completable {
        // The DAO call runs on subscription, and ignoreElements drops its result, leaving only
        // completion or the error it threw.
        return Observable.fromCallable {
            dbService.qrItemDao().put(qrItem)
        }.ignoreElements()
    }

    override fun deleteQrItem(qrItem: QrItem): Completable {
        return Observable.fromCallable {
            dbService.qrItemDao().delete(qrItem)
        }.ignoreElements()
    }

}
