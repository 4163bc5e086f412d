/*
 * Room access to the UserAccount table, used as a one-row slot that set() fills and get() reads.
 */
package am.telcell.telcellmerchant.services.db.room.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UserAccountDao {

    @Query("DELETE FROM UserAccount")
    fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun put(value: UserAccount)

    @Query("SELECT * FROM UserAccount LIMIT 1")
    fun get(): UserAccount?

    // Replaces whatever is stored with the given value
    fun set(value: UserAccount) {
        // Emptying first keeps LIMIT 1 in get() pointing at this value.
        this.clear()
        this.put(value)
    }
}
