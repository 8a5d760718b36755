/*
 * Links a dependent customer id to a parent customer id through a relation string, nesting the
 * dependent's CustomerDetails.
 */
package lib.milvik.retrofit.userprofilenew

data class CustomerDependent(
    val countryPartner: Any,
    val createdBy: Any,
    val createdDate: Any,
    val dependantCustomerId: Long,
    val id: Any,
    val parentCustomer: Any,
    val parentCustomerId: Long,
    val relation: String,
    val status: Any,
    val updatedBy: Any,
    val dependentCustomer: CustomerDetails,
    val updatedDate: Any
)
