/*
 * Only firstName is a constructor property, so equals, hashCode and copy ignore the six nullable
 * body fields, while toString prints all seven.
 */
package lib.milvik.modal

import io.reactivex.annotations.NonNull

data class ProfileDetails(@NonNull var firstName: String?) {
    var lastName: String? = null
    var address: String? = null
    var gender: String? = null
    var age: String? = null
    var primaryNumber: String? = null
    var city: String? = null

    override fun toString(): String {
        // Each value is wrapped in single quotes, so an unset field prints as 'null', and address
        // is printed after primaryNumber.
        return "ProfileDetails{" +
                "firstName='" + firstName + '\''.toString() +
                ", lastName='" + lastName + '\''.toString() +
                ", gender='" + gender + '\''.toString() +
                ", age='" + age + '\''.toString() +
                ", primaryNumber='" + primaryNumber + '\''.toString() +
                ", address='" + address + '\''.toString() +
                ", city='" + city + '\''.toString() +
                '}'.toString()
    }
}
