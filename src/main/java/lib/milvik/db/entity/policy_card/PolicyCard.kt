/*
 * Room entity for policy_card_details. The customer's fields become columns of this table. The
 * dependents are stored as JSON through PolicyCardConverter, and CustomerCoveragePolicyConverter
 * is registered for the coverage policy list type.
 */
package lib.milvik.db.entity.policy_card

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import lib.milvik.db.converter.CustomerCoveragePolicyConverter
import lib.milvik.db.converter.PolicyCardConverter
import lib.milvik.modal.PolicyCardCustomer

@Entity(tableName = "policy_card_details")
@TypeConverters(PolicyCardConverter::class, CustomerCoveragePolicyConverter::class)
data class PolicyCard(
    @PrimaryKey(autoGenerate = true)
    val policy_card_details_id: Int = 0,
    @Embedded
    val customer: PolicyCardCustomer,
    val dependents_list: List<PolicyCardDependentEntity>?=null,
) {
    // The generated id is left out of the text form
    override fun toString(): String {
        // equals and hashCode of the data class still compare the id, even though it is not
        // printed.
        return "PolicyCard(customer=$customer, dependents_list=$dependents_list)"
    }
}
