/*
 * Room DAO contract for cn_doctor_details: fetch one doctor by user id, write a batch that
 * overwrites rows on key conflict, or delete every row.
 */
package lib.milvik.db.dao.consultation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lib.milvik.db.entity.consultation.CNDoctorEntity

@Dao
interface CNDoctorDao {

    /**
     * Null when no doctor with this user id is stored.
     */
    @Query("SELECT * FROM cn_doctor_details WHERE userId = :doctorId")
    fun loadDoctorForDoctorId(doctorId: Long): CNDoctorEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<CNDoctorEntity>)

    /**
     * Removes every row; the table itself stays.
     */
    @Query("DELETE FROM cn_doctor_details")
    fun nukeTable()
}
