/*
 * Room access to the TempUserAccount table, treated as a one-row slot that set() fills and get()
 * reads.
 */
package am.telcell.telcellmerchant.services.db.room.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TempUserAccountDao {

    @Query("DELETE FROM TempUserAccount")
    fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun put(value: TempUserAccount)

    @Query("SELECT * FROM TempUserAccount LIMIT 1")
    fun get(): TempUserAccount?

    // Replaces whatever is stored with the given value
    fun set(value: TempUserAccount) {
        // Without this clear, a value with a new accountId would be added beside the old row.
        this.clear()
        this.put(value)
    }
}
