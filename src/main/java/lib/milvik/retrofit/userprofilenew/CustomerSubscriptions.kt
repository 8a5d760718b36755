/*
 * Holds one customer subscription with its deduction and dependents.
 */
package lib.milvik.retrofit.userprofilenew

/**
 * No property has a default, so every value must be supplied when the object is built.
 */
data class CustomerSubscriptions(
    val countryPartner: String,
    val createdBy: Long,
    val createdDate: Long,
    val customerId: Long,
    val deduction: Deduction,
    val dependents: List<Dependent>,
    val id: Long,
    val productVariantId: Long,
    val status: Int,
    val updatedBy: Long,
    val updatedDate: Long,
    val walletId: Int
)
