/*
 * A Room entity that stores one chat record with its list of question-and-answer events.
 * AADConverter lets Room persist the nested aadEventItems list, id is the primary key, and isRead
 * defaults to true.
 */
package lib.milvik.modal

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import lib.milvik.db.converter.AADConverter

@Entity
@TypeConverters(AADConverter::class)
data class AadInit(
    val aadEventItems: List<AadEventItem>,
    val chatCancelledStatus: Boolean,
    val countryId: Int,
    val customerFeedback: Int,
    val customerId: Long,
    val doctorReplyEta: Long,
    @PrimaryKey val id: Long,
    val createdDate: Long,
    val isEmergency: Int,
    val status: Int,
    val isRead: Boolean = true) {

    /**
     * Not an entity itself; its instances are stored through the converter as part of the
     * aadEventItems column.
     */
    data class AadEventItem(
        val answer: String,
        val doctorId: Long,
        val editStatus: Int,
        val doctorName: String,
        val endTime: Long,
        val eventId: Long,
        val id: Int,
        val question: String,
        val startTime: Long,
        val status: Int,
        val type: Int
    )
}
