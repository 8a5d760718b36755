/*
 * Room access to the facility table: bulk or single upserts, an observable read of every row and a
 * full delete.
 */
package lib.milvik.db.dao.findnearest;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import lib.milvik.db.entity.findnearest.FNTopicEntity;

/**
 * The find-nearest tabs (table facility).
 */
@Dao
public interface FNTopicDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<FNTopicEntity> posts);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEntry(FNTopicEntity entity);

    /**
     * No language filter applies here, unlike the facilitylist and favourites reads.
     */
    @Query("SELECT * FROM facility")
    LiveData<List<FNTopicEntity>> loadAllFacilityTopics();

    @Query("DELETE FROM facility")
    void nukeTable();
}
