/*
 * Room access to the aadinit table, offering a one-shot list read and an observable read. Inserts
 * overwrite rows with a matching primary key.
 */
package lib.milvik.db.dao.aad

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lib.milvik.modal.AadInit

@Dao
interface AADDao {

    @Query("SELECT * FROM aadinit")
    fun loadAADHistoryList(): List<AadInit>

    @Query("SELECT * FROM aadinit")
    fun loadAADHistory(): LiveData<List<AadInit>>

    @Query("DELETE FROM aadinit")
    fun nukeTable()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAADHistory(aadInit: List<AadInit>)

    @Query("DELETE FROM aadinit where id = :eventId")
    fun deleteAADHistory(eventId: Long)

}
