/*
 * Equality and copy use only the three constructor strings, and the three body fields start as
 * null.
 */
package lib.milvik.modal

data class NewUserDetails(
    val firstName: String,
    val lastName: String,
    val msisdn : String) {
    var uuid : String? = null
    var gender: String? = null
    var dataOfBirth: String? = null
}
