/*
 * Holds one notification audit record as an immutable value, with equality, hashing and copy
 * generated from its constructor properties.
 */
package lib.milvik.retrofit.notification

/**
 * Every property is a non-null val, so each field must be supplied; openedDate is typed Any and
 * accepts any non-null value.
 */
data class HpAuditNotification(
    val contentId: String,
    val countryCode: String,
    val countryId: Int,
    val customerId: Long,
    val customerName: String,
    val eventType: String,
    val feedbackStatus: Int,
    val id: Long,
    val languageCode: String,
    val languageId: Int,
    val msisdn: String,
    val openedDate: Any,
    val pageTitle: String,
    val programId: String,
    val recievedDate: Long,
    val sentDate: Long,
    val sentDateInMilliSec: Int,
    val status: Int,
    val topicId: String,
    val version: String
)
