/*
 * Immutable holder pairing one CustomerDetails with lists of customers, subscriptions,
 * CustomerCoverPolicy entries and products.
 */
package lib.milvik.retrofit.userprofilenew

data class Customer(
    val customer: CustomerDetails,
    val customers: List<CustomerDetails>,
    val customer_subscriptions: List<CustomerSubscriptions>,
    val customer_doctor_consultation_benefits: List<CustomerCoverPolicy>,
    val products: List<Products>
)
