/*
 * Room data access for stored QrItem rows.
 */
package am.telcell.telcellmerchant.services.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import am.telcell.telcellmerchant.entity.qr.QrItem
import io.reactivex.Observable

@Dao
interface QrItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun put(value: QrItem)
    /**
     * Clears all rows and then inserts, leaving value as the only row.
     */
    fun set(value: QrItem) {
        clear().also { put(value) }
    }

    @Delete
    fun delete(value: QrItem)
    @Query("DELETE FROM QrItem")
    fun clear()
    /**
     * Room re-emits the whole list each time the QrItem table changes.
     */
    @Query("SELECT * FROM QrItem")
    fun get(): Observable<List<QrItem>>
}
