/*
 * Holds one dependent record as an immutable value whose equality and hashing compare all sixteen
 * properties.
 */
package lib.milvik.retrofit.userprofilenew

/**
 * The three Any-typed properties accept any non-null value; copy() returns an altered instance and
 * leaves the original unchanged.
 */
data class Dependent(
    val active: Boolean,
    val beneficiary: Boolean,
    val benefitId: Int,
    val countryPartner: Any,
    val createdBy: Any,
    val createdDate: Long,
    val customerId: Long,
    val dependentType: Int,
    val id: Long,
    val insurer: Boolean,
    val nominee: Boolean,
    val productVariantId: Int,
    val status: Int,
    val subscriptionId: Long,
    val updatedBy: Any,
    val updatedDate: Long
)
