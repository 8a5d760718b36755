package lib.milvik.db.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lib.milvik.db.entity.findnearest.FNDiscountDetailsEntity;

/**
 * Stores a facility's discount list as one JSON text column of facilitylist.
 */
public class FNDiscountDetailsTypeConverter {

    private static final Gson gson = new Gson();

    @TypeConverter
    public static String discountDetailsToString(List<FNDiscountDetailsEntity> discountDetails) {
        return discountDetails == null ? null : gson.toJson(discountDetails);
    }

    @TypeConverter
    public static List<FNDiscountDetailsEntity> stringToDiscountDetails(String data) {
        // A NULL column reads back as an empty list, as a new entity starts.
        if (data == null) {
            return new ArrayList<>();
        }
        Type listType = new TypeToken<List<FNDiscountDetailsEntity>>() {
        }.getType();
        return gson.fromJson(data, listType);
    }
}
