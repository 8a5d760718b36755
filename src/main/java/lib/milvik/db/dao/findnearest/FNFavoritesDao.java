/*
 * Room access to facility_favorites: single or bulk upserts, an observable read of one language,
 * and deletes by id, by name or of the whole table.
 */
package lib.milvik.db.dao.findnearest;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import lib.milvik.db.entity.findnearest.FNFavoritesEntity;

/**
 * The customer's favourite facilities (table facility_favorites).
 */
@Dao
public interface FNFavoritesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<FNFavoritesEntity> favorites);

    /**
     * Saving a favourite whose key already exists replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEntry(FNFavoritesEntity favorite);

    @Query("DELETE FROM facility_favorites WHERE id = :id")
    void deleteFavoriteById(Long id);

    /**
     * Removes every row with this name, whatever its language, so one call may drop several
     * favourites.
     */
    @Query("DELETE FROM facility_favorites WHERE name = :name")
    void deleteFavoriteByName(String name);

    @Query("SELECT * FROM facility_favorites WHERE language = :language")
    LiveData<List<FNFavoritesEntity>> loadObservableAllFavorites(String language);

    @Query("DELETE FROM facility_favorites")
    void nukeTable();
}
