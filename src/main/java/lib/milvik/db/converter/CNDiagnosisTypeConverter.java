/*
 * Lets Room store a List<CNDiagnosisEntity> in a single text column by writing it as JSON with
 * Gson and parsing it back.
 */
package lib.milvik.db.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import lib.milvik.db.entity.consultation.CNDiagnosisEntity;

public class CNDiagnosisTypeConverter {

    private Gson gson = new Gson();

    @TypeConverter
    public String cnDiagnosisListToString(List<CNDiagnosisEntity> someObjects) {
        return gson.toJson(someObjects);
    }

    @TypeConverter
    public List<CNDiagnosisEntity> stringToCnDiagnosisList(String data) {
        // A NULL column yields an immutable empty list instead of null.
        if (data == null) {
            return Collections.emptyList();
        }
        // TypeToken keeps the element type, so Gson builds CNDiagnosisEntity objects rather than
        // maps.
        Type listType = new TypeToken<List<CNDiagnosisEntity>>() {
        }.getType();

        return gson.fromJson(data, listType);
    }

}
