/*
 * Room DAO for cn_main_details, with three operations: an observable read of every row, a bulk
 * insert that replaces rows on a primary-key conflict, and a delete of all rows.
 */
package lib.milvik.db.dao.consultation

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lib.milvik.db.entity.consultation.CNDetailsEntity

@Dao
interface CNDetailsDao {

    /**
     * Re-emits whenever cn_main_details changes.
     */
    @Query("SELECT * FROM cn_main_details")
    fun loadListOfConsultationNotes(): LiveData<List<CNDetailsEntity>>

    /**
     * A row whose primary key already exists is replaced, so inserting the same list twice still
     * leaves one copy of each row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<CNDetailsEntity>)

    @Query("DELETE FROM cn_main_details")
    fun nukeTable()
}
