/*
 * Room DAO contract for cn_medical_prescription_details: list every prescription line of a
 * consultation, write a batch that replaces rows on key conflict, or delete every row.
 */
package lib.milvik.db.dao.consultation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lib.milvik.db.entity.consultation.CNMedicalPrescriptionEntity

@Dao
interface CNMedicalPrescriptionDao {

    /**
     * Gives an empty list, not null, when the consultation has no lines.
     */
    @Query("SELECT * FROM cn_medical_prescription_details WHERE consultationId = :consultationId")
    fun loadMedicalPrescriptionForConsultationId(consultationId: Long): List<CNMedicalPrescriptionEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<CNMedicalPrescriptionEntity?>)

    @Query("DELETE FROM cn_medical_prescription_details")
    fun nukeTable()
}
