/*
 * Room DAO for cn_diagnosis_details, with three operations: a one-shot read of the rows for one
 * consultationId, a replacing bulk insert, and a delete of all rows. The read returns a plain list
 * and blocks its caller until the query finishes.
 */
package lib.milvik.db.dao.consultation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lib.milvik.db.entity.consultation.CNDiagnosisEntity

@Dao
interface CNDiagnosisDao {

    /**
     * A consultationId with no matching rows yields an empty list.
     */
    @Query("SELECT * FROM cn_diagnosis_details WHERE consultationId = :consultationId")
    fun loadDiagnosisDetailsForConsultationId(consultationId: Long): List<CNDiagnosisEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<CNDiagnosisEntity?>)

    @Query("DELETE FROM cn_diagnosis_details")
    fun nukeTable()
}
