/*
 * Wraps a list of reminder items together with a notification type string, parsed by Gson from
 * camelCase keys and parcelable as one object.
 */
package lib.milvik.aabdreminder.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AADBReminderNotificationData (
    @SerializedName("notificationData")
    val notificationData: List<AABDReminderNotificationDataItem> ?= null,

    @SerializedName("notificationType")
    val notificationType: String ?= null): Parcelable {
    /**
     * createTypedArrayList with the item CREATOR undoes writeTypedList, which hands each item to
     * that CREATOR. The list is read before the type string to match the write order, and a null
     * list comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(AABDReminderNotificationDataItem.CREATOR),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeTypedList(notificationData)
            writeString(notificationType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AADBReminderNotificationData> {
        override fun createFromParcel(parcel: Parcel): AADBReminderNotificationData {
            return AADBReminderNotificationData(parcel)
        }

        override fun newArray(size: Int): Array<AADBReminderNotificationData?> {
            return arrayOfNulls(size)
        }
    }
}
