package lib.milvik.db.dao.consultation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lib.milvik.db.entity.consultation.CNRequestDetailsEntity

@Dao
interface CNRequestDetailsDao {

    /**
     * The request rows carry no consultation id: the consultation names its request through
     * consultationRequestId. Null when the consultation has no stored request.
     */
    @Query("SELECT r.* FROM cn_request_details r INNER JOIN cn_main_details m ON m.consultationRequestId = r.id WHERE m.id = :consultationId LIMIT 1")
    fun loadRequestDetailsForConsultationId(consultationId: Long): CNRequestDetailsEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<CNRequestDetailsEntity?>)

    @Query("DELETE FROM cn_request_details")
    fun nukeTable()
}
