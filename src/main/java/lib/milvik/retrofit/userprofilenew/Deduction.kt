/*
 * Holds one deduction record as an immutable value whose equality and hashing compare every
 * property.
 */
package lib.milvik.retrofit.userprofilenew

/**
 * Every property is non-nullable, so construction rejects null, while the Any-typed ones accept
 * any other value.
 */
data class Deduction(
    val countryPartner: Any,
    val createdBy: Long,
    val createdDate: Long,
    val deductionCurrency: String,
    val deductionDays: Int,
    val deductionFrequency: String,
    val deductionGroup: Any,
    val deductionProcessorType: Any,
    val deductionSource: String,
    val deductionType: String,
    val id: Long,
    val status: Int,
    val subscriptionId: Long,
    val updatedBy: Long,
    val updatedDate: Long
)
