/*
 * Room access to the policy_details table: bulk or single upserts, a read of every row, a lookup
 * by id and a wipe of the whole table.
 */
package lib.milvik.db.dao.userprofile;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import lib.milvik.db.entity.userprofile.PolicyDetailsEntity;

/**
 * The policies (name, description, price) the customer's coverage rows point at, by policy id.
 */
@Dao
public interface PolicyDetailsDao {

    /**
     * REPLACE deletes and rewrites any row whose id already exists, so saving the same policies
     * again overwrites them instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<PolicyDetailsEntity> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEntry(PolicyDetailsEntity entity);

    @Query("SELECT * FROM policy_details")
    List<PolicyDetailsEntity> loadAllPolicyDetails();

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM policy_details where id= :id")
    PolicyDetailsEntity loadPolicy(long id);

    /**
     * Deletes every row, whereas REPLACE only overwrites rows that share an id.
     */
    @Query("DELETE FROM policy_details")
    void nukeTable();
}
