/*
 * Callback the bottom sheet adapter invokes with the tapped row's data item.
 */
package lib.milvik.utils.generalbottomsheet

import lib.milvik.modal.GeneralBottomSheetData

interface GeneralBottomSheetClickListener {
    fun itemClickListener(item: GeneralBottomSheetData)
}
