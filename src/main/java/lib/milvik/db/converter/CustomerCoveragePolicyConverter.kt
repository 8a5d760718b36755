/*
 * Room converters, registered on PolicyCard, that write a list of
 * PolicyCardCustomer.CustomerCoveragePolicy as Gson JSON text and read it back. Both directions
 * build the same TypeToken, so the stored JSON and the parsed element type always match.
 */
package lib.milvik.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lib.milvik.modal.PolicyCardCustomer

class CustomerCoveragePolicyConverter {

    @TypeConverter
    fun discountDetailsToString(list: List<PolicyCardCustomer.CustomerCoveragePolicy>): String {
        val gson = Gson()
        val type = object : TypeToken<List<PolicyCardCustomer.CustomerCoveragePolicy>>() {}.type
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun stringToDiscountDetails(json: String): List<PolicyCardCustomer.CustomerCoveragePolicy>? {
        val gson = Gson()
        val type = object : TypeToken<List<PolicyCardCustomer.CustomerCoveragePolicy>>() {}.type
        return gson.fromJson(json, type)
    }

}
