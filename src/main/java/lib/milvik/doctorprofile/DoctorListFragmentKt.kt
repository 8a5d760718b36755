/*
 * Bundle keys for the doctor fields that are handed from the list to the detail page.
 */
@file:JvmName("DoctorListFragmentKt")

package lib.milvik.doctorprofile

const val ARG_DOC_IMAGE = "doc_image"
const val ARG_DOC_NAME = "docName"
const val ARG_DOC_SPEC = "doc_spec"
const val ARG_DOC_QLF = "doc_qlf"
const val ARG_DOC_LANG = "doc_lang"
const val ARG_DOC_DESC = "doc_desc"
