/*
 * Holds one response envelope: request metadata, error fields, a success flag and a list of nested
 * records, each with address, coordinates, contact details, work hours and status.
 */
package lib.milvik.retrofit.findnearestlist

/**
 * As a data class it gets value-based equals, hashCode, toString and copy, and every property is
 * read-only and declared non-null.
 */
data class FindNearestNew(
    val accessToken: String,
    val error: String,
    val errorCode: Int,
    val errorMessage: String,
    val requestContext: String,
    val requestId: String,
    val requestOrigin: String,
    val requestPath: String,
    val requestTime: String,
    val responseData: List<ResponseData>,
    val responseTime: String,
    val serverId: String,
    val success: Boolean,
    val username: String
) {
    /**
     * lat and lng are strings, so callers must parse them before using them as numbers; fields
     * typed Any accept any value with no type check.
     */
    data class ResponseData(
        val address: String,
        val area: String,
        val city: String,
        val contactInfo: String,
        val countryPartner: Any,
        val createdBy: Int,
        val createdDate: Long,
        val description: Any,
        val discountPercentage: Any,
        val facilityDiscountList: Any,
        val healthFacilityTypeId: Int,
        val healthFacilityTypeTranslation: Any,
        val id: Long,
        val langId: Int,
        val lat: String,
        val lng: String,
        val name: String,
        val status: Int,
        val updatedBy: Any,
        val updatedDate: Any,
        val workHours: String
    )
}
