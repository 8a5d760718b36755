/*
 * Room DAO contract for cn_followup_details, keyed by consultation: fetch one follow-up row of a
 * consultation, write a batch that replaces rows on key conflict, or delete every row.
 */
package lib.milvik.db.dao.consultation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lib.milvik.db.entity.consultation.CNFollowUpDetailsEntity

@Dao
interface CNFollowUpDetailsDao {

    /**
     * Null when the consultation has no follow-up row.
     */
    @Query("SELECT * FROM cn_followup_details WHERE consultationId = :consultationId LIMIT 1")
    fun loadFollowUpNotesForConsultationId(consultationId: Long): CNFollowUpDetailsEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<CNFollowUpDetailsEntity?>)

    @Query("DELETE FROM cn_followup_details")
    fun nukeTable()
}
