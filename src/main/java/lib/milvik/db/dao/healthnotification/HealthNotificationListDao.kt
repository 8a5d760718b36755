/*
 * Room access to the health_notification_list table. Reads come back as LiveData, which Room
 * refreshes after any write to the table. Updates and deletes pick rows by timestamp, so that
 * column acts as the item key here.
 */
package lib.milvik.db.dao.healthnotification

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lib.milvik.retrofit.notification.HealthNotificationEntity

@Dao
interface HealthNotificationListDao {

    @Query("SELECT * FROM health_notification_list")
    fun loadHealthNotList(): LiveData<List<HealthNotificationEntity>>

    @Query("SELECT * FROM health_notification_list where lang_id = :language_id")
    fun loadHealthNotBasedOnLang(language_id: Int?): LiveData<List<HealthNotificationEntity>>

    @Query("SELECT * FROM health_notification_list where timestamp= :timestamp")
    fun getFeedbackStatus(timestamp: Long): LiveData<List<HealthNotificationEntity>>

    @Query("SELECT * FROM health_notification_list where timestamp= :timestamp")
    fun getHealthNotItemsForTimestamp(timestamp: Long): LiveData<List<HealthNotificationEntity>>

    @Query("UPDATE health_notification_list SET feedbackStatus= :feedbackStatus where timestamp= :timestamp")
    fun updateFeedbackStatus(timestamp: Long,feedbackStatus: Int)

    @Query("UPDATE health_notification_list SET openedDate= :openedDate where timestamp= :timestamp")
    fun updateOpenedDate(timestamp: Long,openedDate: String)

    @Query("DELETE FROM health_notification_list")
    fun nukeTable()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveHealthNotList(doctorListEntity: List<HealthNotificationEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addHealthNotItem(healthNotificationEntity: HealthNotificationEntity)

    @Query("DELETE from health_notification_list where timestamp = :timestamp")
    fun deleteHealthNotItem(timestamp: Long)

}
