/*
 * Room access to policy_card_details for one observed PolicyCard. The LiveData emits the first row
 * the query returns, or null when the table is empty. Nothing here limits the table to one row.
 */
package lib.milvik.db.dao.policy_card

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lib.milvik.db.entity.policy_card.PolicyCard

@Dao
interface PolicyCardDao {

    @Query("SELECT * FROM policy_card_details")
    fun loadPolicyCard(): LiveData<PolicyCard>

    @Query("DELETE FROM policy_card_details")
    fun nukeTable()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun savePolicyCard(dependentPolicy: PolicyCard)

}
