package lib.milvik.talktodoctor

/**
 * Told by CreateConsAdpater which family member the customer picked in the consultation sheet.
 */
interface CreateConsListener {
    fun clickListener(customerID: Long)
}
