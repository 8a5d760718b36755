/*
 * Room converters that hold PolicyCard's dependents_list as one Gson JSON string. Reading it back
 * yields PolicyCardDependentEntity objects, because the TypeToken keeps the element type.
 */
package lib.milvik.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lib.milvik.db.entity.policy_card.PolicyCardDependentEntity

class PolicyCardConverter {

    @TypeConverter
    fun discountDetailsToString(list: List<PolicyCardDependentEntity>): String? {
        val gson = Gson()
        val type = object : TypeToken<List<PolicyCardDependentEntity>>() {}.type
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun stringToDiscountDetails(json: String): List<PolicyCardDependentEntity> {
        val gson = Gson()
        val type = object : TypeToken<List<PolicyCardDependentEntity>>() {}.type
        return gson.fromJson(json, type)
    }

}
