package lib.milvik.retrofit.notification

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * With autoGenerate, Room treats an id of 0 as unset on insert and assigns a new key.
 * feedbackStatus is 0 when the caller leaves it out.
 */
@Entity(tableName = "health_notification_list")
data class HealthNotificationEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int,

    var lang_id:String,
    val landing_page_url: String?,
    val notification_action_desc: String?,
    val notification_desc: String?,
    val notification_image: String?,
    val notification_title: String?,
    val page_message: String?,
    val page_title: String?,
    val timestamp: Long?,
    val call_to_action: String?,
    val content_id: String?,
    val eventType: String?,
    val page_image_url: String?,
    val page_long_text: String?,
    val page_message_brief: String?,
    val page_topic_name: String?,
    val program_id: String?,
    val topic_id: String?,
    val feedbackStatus: Int = 0,

    val sentDate: String?,
    val recievedDate: String?,
    val openedDate: String?
) : Serializable{
    /**
     * This replaces the data class's generated toString, so any property added to the constructor
     * must also be added here by hand. Null values print as "null", and only lang_id is wrapped in
     * quotes.
     */
    override fun toString(): String {
        return "HealthNotificationEntity(id=$id, lang_id='$lang_id', landing_page_url=$landing_page_url, notification_action_desc=$notification_action_desc, notification_desc=$notification_desc, notification_image=$notification_image, notification_title=$notification_title, page_message=$page_message, page_title=$page_title, timestamp=$timestamp, call_to_action=$call_to_action, content_id=$content_id, eventType=$eventType, page_image_url=$page_image_url, page_long_text=$page_long_text, page_message_brief=$page_message_brief, page_topic_name=$page_topic_name, program_id=$program_id, topic_id=$topic_id, feedbackStatus=$feedbackStatus, sentDate=$sentDate, recievedDate=$recievedDate, openedDate=$openedDate)"
    }
}
