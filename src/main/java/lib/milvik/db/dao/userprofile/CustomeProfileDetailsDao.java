/*
 * Room contract for customer_profile_details, carried out by CustomeProfileDetailsDao_Impl: a
 * replace-on-conflict insert, one-row reads in blocking and LiveData forms, and a full delete.
 */
package lib.milvik.db.dao.userprofile;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import lib.milvik.db.entity.userprofile.CustomerProfileDetailsEntity;

/**
 * The signed-in customer's profile: one row, replaced on every profile fetch.
 */
@Dao
public interface CustomeProfileDetailsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEntry(CustomerProfileDetailsEntity entity);

    /**
     * Returns null on an empty table; without ORDER BY, which row LIMIT 1 picks is up to SQLite.
     */
    @Query("SELECT * FROM customer_profile_details LIMIT 1")
    CustomerProfileDetailsEntity loadProfileDetails();

    @Query("SELECT * FROM customer_profile_details LIMIT 1")
    LiveData<CustomerProfileDetailsEntity> loadProfileDetailsLiveData();

    @Query("DELETE FROM customer_profile_details")
    void nukeTable();
}
