/*
 * Holds one reminder notification that Gson parses from snake_case JSON keys, and lets it travel
 * between components as a Parcelable, as the fragment receives it under "notification_data". Every
 * field is nullable, so a missing JSON key leaves that field null.
 */
package lib.milvik.aabdreminder.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AABDReminderNotificationDataItem (
    @SerializedName("lang_id")
    val langId: String ?= null,

    @SerializedName("notification_desc")
    val notificationDesc: String ?= null,

    @SerializedName("notification_image")
    val notificationImage: String ?= null,

    @SerializedName("notification_title")
    var notificationTitle: String ?= null,

    @SerializedName("timestamp")
    val timestamp: Int ?= null): Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side alone would
     * shift every value into the wrong field. The timestamp goes through readValue and writeValue,
     * so a null timestamp comes back as null rather than 0.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(langId)
            writeString(notificationDesc)
            writeString(notificationImage)
            writeString(notificationTitle)
            writeValue(timestamp)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AABDReminderNotificationDataItem> {
        override fun createFromParcel(parcel: Parcel): AABDReminderNotificationDataItem {
            return AABDReminderNotificationDataItem(parcel)
        }

        override fun newArray(size: Int): Array<AABDReminderNotificationDataItem?> {
            return arrayOfNulls(size)
        }
    }
}
