/*
 * Models a customer and the coverage policies attached to it as immutable data classes. Each
 * PolicyCardCustomer holds a list of CustomerCoveragePolicy entries. Each entry embeds a
 * BimaPolicy, which in turn embeds AdditionalDetails, and also embeds a CoverHistory. Room's
 * @Embedded maps the fields of those nested objects as columns of the object that contains them.
 */
package lib.milvik.modal

import androidx.room.Embedded

data class PolicyCardCustomer(
    val createdBy: Int,
    val createdDate: Long,
    val customerId: Long,
    val customerStrId: String,
    val firstName: String,
    val lastName: String?,
    val fullName: String,
    val gender: String,
    val age: Int,
    val msisdn: String,
    val status: Int,
    val updatedBy: Long,
    val updatedDate: Long,
    val userId: Int,
    val customerCoveragePolicies: List<CustomerCoveragePolicy>
) {
    // fullName, gender and age are left out of the text form
    override fun toString(): String {
        // Nested policies print through their generated data-class toString, so their full
        // contents appear inline. A null lastName prints as lastName='null'.
        return "PolicyCardCustomer(createdBy=$createdBy, createdDate=$createdDate, customerId=$customerId, " +
                "customerStrId='$customerStrId', firstName='$firstName', lastName='$lastName', " +
                "msisdn='$msisdn', status=$status, updatedBy=$updatedBy, updatedDate=$updatedDate, " +
                "userId=$userId, customerCoveragePolicies=$customerCoveragePolicies)"
    }

    /**
     * Links a customer to a policy. It carries its own audit fields alongside the two embedded
     * objects.
     */
    data class CustomerCoveragePolicy(
        @Embedded
        val bimaPolicy: BimaPolicy,
        @Embedded
        val coverHistory: CoverHistory,
        val confirmedDate: Long,
        val createdBy: Long,
        val createdDate: Long,
        val customerId: Long,
        val id: Long,
        val policyId: Int,
        val purchaserUserId: Int,
        val status: Int,
        val subscription_id: Long,
        val updatedBy: Int,
        val updatedDate: Long
    ) {
        /**
         * Because AdditionalDetails is embedded here, Room flattens it two levels into
         * CustomerCoveragePolicy.
         */
        data class BimaPolicy(
            @Embedded
            val additionalDetails: AdditionalDetails,
            val createdBy: Long,
            val createdDate: Long,
            val hotlineNumber: Long,
            val id: Long,
            val partnerCountryId: Int,
            val policyDescription: String,
            val policyName: String,
            val policyPrice: Long,
            val status: Int,
            val updatedBy: Long,
            val updatedDate: Long
        ) {
            /**
             * Holds two integer limits on what cover can be offered.
             */
            data class AdditionalDetails(
                val max_offer_cover: Int,
                val max_offer_cover_charges: Int
            )
        }

        /**
         * Records an amount and a cover value over the span from startDate to endDate. Here userId
         * is a String, not an Int as elsewhere.
         */
        data class CoverHistory(
            val createdDate : Long,
            val createdBy: Long,
            val updatedDate : Long,
            val updatedBy: Long,
            val id: Long,
            val customerCoveragePolicyId :Long,
            val userId: String,
            val countryPartnerId: Long,
            val amount: Int,
            val cover: Int,
            val startDate: Long,
            val endDate: Long,
        )
    }
}
