/*
 * Room access to cached doctors in doctor_list: a replace-on-conflict bulk save, an observable
 * read filtered by langId, and deletes for one langId or for the whole table.
 */
package lib.milvik.db.dao.doctorlist

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lib.milvik.db.entity.doctorlist.DoctorListEntity

@Dao
interface DoctorListDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveDoctorList(doctorListEntityItems: List<DoctorListEntity>)

    /**
     * The doctors cached for one language.
     */
    @Query("SELECT * FROM doctor_list where langId = :langId")
    fun loadListOfDoctorList(langId: Int?): LiveData<List<DoctorListEntity>>

    /**
     * A null langId deletes nothing, because langId = NULL never holds in SQL.
     */
    @Query("DELETE FROM doctor_list where langId = :langId")
    fun nukeTableById(langId: Int?)

    @Query("DELETE FROM doctor_list")
    fun nukeTable()
}
