package lib.milvik.db.entity.findnearest;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One tab of the find-nearest screen: a fixed local id (All 1 ... Favorites 6), the topic name and
 * the server's facility type id for that topic.
 */
@Entity(tableName = "facility")
public class FNTopicEntity {

    @PrimaryKey
    private int id;
    private String name;
    private int typeId;

    public FNTopicEntity(int id, String name, int typeId) {
        this.id = id;
        this.name = name;
        this.typeId = typeId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTypeId() {
        return typeId;
    }

    @NonNull
    @Override
    public String toString() {
        return "FNTopicEntity{id=" + id + ", name='" + name + "', typeId=" + typeId + "}";
    }
}
