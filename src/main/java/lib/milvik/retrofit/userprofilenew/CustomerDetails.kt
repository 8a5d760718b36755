/*
 * Holds customer profile values, each with a default, so an instance can be built with no
 * arguments.
 */
package lib.milvik.retrofit.userprofilenew

/**
 * Only firstName can change after construction; customerDependents may be null, and so may each of
 * its entries.
 */
data class CustomerDetails(
    val id: Long = 0,
    val createdDate: Long = 0L,
    val createdBy: Long = 0L,
    val updatedDate: Long = 0L,
    val updatedBy: Long = 0L,
    val status: Int = 0,
    val msisdn: String = "",
    var firstName: String = "",
    val lastName: String = "",
    val displayName: String = "",
    val customerId: Long = 0,
    val gender:String = "",
    val age:Int=0,
    val mobileConnectionType:String = "",
    val customerDependents: List<CustomerDependent?>? = null
)
