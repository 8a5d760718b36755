/*
 * Immutable data holder for four numeric and six string properties, none of which is nullable.
 */
package lib.milvik.modal

/**
 * The generated equals, hashCode, copy and componentN cover all ten properties, in declaration
 * order.
 */
data class DoctorList(val createdBy: Int,
                      val createdDate : Long,
                      val updatedBy : Long,
                      val updatedDate : Long,
                      val description : String,
                      val doctor_name :String,
                      val image_url : String,
                      val languages_known: String,
                      val qualification: String,
                      val specialization : String)
