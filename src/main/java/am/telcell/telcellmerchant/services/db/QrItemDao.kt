package am.telcell.telcellmerchant.services.db

import am.telcell.telcellmerchant.entity.qr.QrItem
import io.reactivex.Observable

interface QrItemDao {
    fun put(value: QrItem)
    /**
     * Clears first, so afterwards the given item is the only stored row.
     */
    fun set(value: QrItem) {
        clear().also { put(value) }
    }

    fun delete(value: QrItem)
    fun clear()
    fun get(): Observable<List<QrItem>>
}
