/*
 * Reads and writes the company credentials record; set clears the table before inserting, so get
 * afterwards reads that one row.
 */
package am.telcell.telcellmerchant.services.db.room.company

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query

@Dao
interface CompanyCredentialsDao {
    @Query("SELECT * FROM credentials")
    fun get(): CompanyCredentials

    @Insert(onConflict = REPLACE)
    fun put(value: CompanyCredentials)
    fun set(value: CompanyCredentials) {
        clear().also { put(value) }
    }

    @Query("DELETE FROM credentials")
    fun clear()
}
