package lib.milvik.modal

/**
 * Only _title feeds equals, hashCode and copy; the fields below are ignored there.
 */
data class GeneralBottomSheetData(private var _title: String) { // title is mandatory. Others are optional
    val title: String
        get() = _title

    var metadata: Int = -1
    var description: String = ""
    var thumbnailImage: String = ""
}
