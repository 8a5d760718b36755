/*
 * Callback contract for launching a health notification page from its text and image fields, the
 * notification entity and a save flag.
 */
package lib.milvik.utils

import lib.milvik.retrofit.notification.HealthNotificationEntity

interface HPListener {
    fun launchHealthNotificationV2(
        pageTitle: String?,
        pageTopicName: String?,
        pageMessageBrief: String?,
        pageImageUrl: String?,
        pageLongText: String?,
        pageCall: String?,
        healthNotificationEntity: HealthNotificationEntity,
        isSave: Boolean
    )
}
