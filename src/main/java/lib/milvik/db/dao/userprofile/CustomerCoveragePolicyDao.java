package lib.milvik.db.dao.userprofile;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import lib.milvik.db.entity.userprofile.CustomerCoveragePolicyEntity;

/**
 * The customer's coverage policies (one row a subscription, with its policy id and status).
 */
@Dao
public interface CustomerCoveragePolicyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CustomerCoveragePolicyEntity> list);

    @Query("SELECT * FROM customer_policy_details")
    List<CustomerCoveragePolicyEntity> loadAllCustomerPolicyDetails();

    @Query("DELETE FROM customer_policy_details")
    void nukeTable();
}
