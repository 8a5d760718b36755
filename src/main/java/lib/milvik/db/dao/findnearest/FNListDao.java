/*
 * Room access to the facilitylist cache: bulk or single upserts, an observable read of one
 * language's rows, and a delete that empties the table for every language.
 */
package lib.milvik.db.dao.findnearest;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import lib.milvik.db.entity.findnearest.FNListEntity;

/**
 * The cached facilities (table facilitylist), read per language.
 */
@Dao
public interface FNListDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<FNListEntity> posts);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEntry(FNListEntity entity);

    @Query("SELECT * FROM facilitylist WHERE language = :l")
    LiveData<List<FNListEntity>> loadAllFacilityDetails(String l);

    /**
     * Clears rows of all languages, not only the one being read.
     */
    @Query("DELETE FROM facilitylist")
    void nukeTable();
}
