/*
 * Room entity for one row of the policy_card table, holding a dependent's identity, contact,
 * status and audit fields. Room maps each constructor property to a column of the same name, and
 * the nested CustomerMeta is a separate two-field value type.
 */
package lib.milvik.db.entity.policy_card

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "policy_card")
data class PolicyCardDependentEntity(
    @PrimaryKey(autoGenerate = true)
    val policy_card_id: Int,

    val age: Int,

    val createdBy: Long,

    val createdDate: Long,

    val customerId: Long,

    val customerStrId: String,

    val firstName: String,

    val fullName: String,

    val gender: String,

    val lastName: String,

    val msisdn: String,

    val status: Int,

    val updatedBy: Long,

    val updatedDate: Long,

    val userId: Int
) {
    /**
     * Overrides the data-class toString with a hand-built string; the primary key is printed under
     * the label id.
     */
    override fun toString(): String {
        return "PolicyCardDependentEntity(id=$policy_card_id, age=$age, createdBy=$createdBy" +
                ", createdDate=$createdDate, customerCoveragePolicies=$age, customerDependantsList=$age" +
                ", customerId=$customerId, customerStrId='$customerStrId', firstName='$firstName'" +
                ", fullName='$fullName', gender='$gender', lastName='$lastName', msisdn='$msisdn'" +
                ", status=$status, updatedBy=$updatedBy, updatedDate=$updatedDate, userId=$userId)"
    }

    /**
     * CustomerMeta has no Room annotations, so Room does not create a table for it.
     */
    data class CustomerMeta(
        val AGE: String,
        val GENDER: String
    ) {
        override fun toString() = "CustomerMeta(AGE=$AGE, GENDER=$GENDER)"
    }
}
