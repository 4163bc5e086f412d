/*
 * Room access to the EmoneyAccount table, used as a slot holding one account that get() reads
 * back.
 */
package am.telcell.telcellmerchant.services.db.room.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EmoneyAccountDao {

    @Query("DELETE FROM EmoneyAccount")
    fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun put(value: EmoneyAccount)

    @Query("SELECT * FROM EmoneyAccount LIMIT 1")
    fun get(): EmoneyAccount?

    // Replaces whatever is stored with the given value
    fun set(value: EmoneyAccount) {
        // Clearing first matters because REPLACE only overwrites a row with the same accountId.
        this.clear()
        this.put(value)
    }
}
