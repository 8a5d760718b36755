/*
 * Holds one product record (codes, names, insurer age bounds, status, audit fields and its variant
 * list) and prints all thirteen properties through a hand-written toString.
 */
package lib.milvik.retrofit.userprofilenew

data class Products(
    val countryPartner: String
    , val createdBy : Any
    , val createdDate :Long
    , val id : Long
    , val insurerMaxAge : Int
    , val insurerMinAge : Int
    , val productCode : String
    , val productDescription : String
    , val productName:String
    , val productVariants: List<ProductVariants>
    , val status : Int
    , val updatedBy : Any
    , val updatedDate :Long
) {
    /**
     * Lists the properties in declaration order; productVariants prints as a list of each
     * ProductVariants element's own toString.
     */
    override fun toString(): String {
        return "Products(countryPartner=$countryPartner, createdBy=$createdBy, createdDate=$createdDate, id=$id, insurerMaxAge=$insurerMaxAge, insurerMinAge=$insurerMinAge, productCode=$productCode, productDescription=$productDescription, productName=$productName, productVariants=$productVariants, status=$status, updatedBy=$updatedBy, updatedDate=$updatedDate)"
    }
}
