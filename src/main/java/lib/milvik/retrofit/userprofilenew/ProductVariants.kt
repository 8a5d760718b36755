/*
 * Holds one product variant as immutable data classes, with a single handler and lists of benefit
 * records nested inside it. As data classes, they all get value-based equals, hashCode, toString
 * and copy built from their constructor properties.
 */
package lib.milvik.retrofit.userprofilenew

/**
 * Every property is non-null, including those typed Any, so a variant cannot be built without a
 * handler or a creator; hospitalBenefits and lifeBenefits hold untyped elements.
 */
data class ProductVariants(
    val benefits: List<Benefit>,
    val countryPartner: String,
    val createdBy: Any,
    val createdDate: Long,
    val doctorConsultationBenefits: List<DoctorConsultationBenefit>,
    val free: Boolean,
    val handler: Handler,
    val hospitalBenefits: List<Any>,
    val id: Int,
    val instancePeriod: Any,
    val instancePeriodUnit: Any,
    val insuranceType: Any,
    val lifeBenefits: List<Any>,
    val productId: Int,
    val status: Int,
    val updatedBy: Any,
    val updatedDate: Long,
    val variantCode: String,
    val variantName: String,
    val variantStatus: String
) {
    /**
     * Has the same properties as Benefit, but the generated equals checks the class, so instances
     * of the two types never compare equal even with identical values.
     */
    data class DoctorConsultationBenefit(
        val beneficiaryMaxAge: Int,
        val beneficiaryMinAge: Int,
        val benefitCode: String,
        val benefitName: String,
        val benefitType: String,
        val countryPartner: Any,
        val createdBy: Any,
        val createdDate: Long,
        val id: Int,
        val maxBeneficiaries: Int,
        val premium: Double,
        val status: Int,
        val updatedBy: Any,
        val updatedDate: Long
    )

    /**
     * Each variant holds exactly one handler, through its non-null handler property.
     */
    data class Handler(
        val countryPartner: Any,
        val createdBy: Any,
        val createdDate: Long,
        val handlerCode: String,
        val handlerName: String,
        val handlerType: String,
        val id: Int,
        val status: Int,
        val updatedBy: Any,
        val updatedDate: Long
    )

    data class Benefit(
        val beneficiaryMaxAge: Int,
        val beneficiaryMinAge: Int,
        val benefitCode: String,
        val benefitName: String,
        val benefitType: String,
        val countryPartner: Any,
        val createdBy: Any,
        val createdDate: Long,
        val id: Int,
        val maxBeneficiaries: Int,
        val premium: Double,
        val status: Int,
        val updatedBy: Any,
        val updatedDate: Long
    )
}
