/*
 * Room type converters that store a list of AadInit.AadEventItem as one Gson JSON text column and
 * rebuild it on read. The anonymous TypeToken subclass keeps the generic element type, which
 * erasure would otherwise lose.
 */
package lib.milvik.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lib.milvik.modal.AadInit

class AADConverter {

    @TypeConverter
    fun aadToString(list: List<AadInit.AadEventItem>): String? {
        val gson = Gson()
        val type = object : TypeToken<List<AadInit.AadEventItem>>() {

        }.type
        // The explicit type makes Gson serialize each element as AadEventItem.
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun stringToAAD(json: String): List<AadInit.AadEventItem> {
        val gson = Gson()
        val type = object : TypeToken<List<AadInit.AadEventItem>>() {

        }.type

        return gson.fromJson(json, type)
    }
}
