/*
 * Immutable record linking customer, product and subscription ids with an Int status;
 * countryPartner accepts any value.
 */
package lib.milvik.retrofit.userprofilenew

data class CustomerCoverPolicy(
    val countryPartner: Any,
    val createdBy: Long,
    val createdDate: Long,
    val customerId: Long,
    val id: Long,
    val productId: Long,
    val status: Int,
    val subscriptionId: Long,
    val updatedBy: Long,
    val updatedDate: Long
)
