package lib.milvik.dummy

import unnamed.Helpers

/**
 * Helper class for providing sample content for user interfaces.
 */
object DummyContent {
    /**
     * A list of sample (dummy) items.
     */
    val ITEMS: MutableList<DummyItem> = ArrayList()
    /**
     * A map of sample (dummy) items, by ID.
     */
    val ITEM_MAP: MutableMap<String, DummyItem> = HashMap()

    private const val COUNT = 25

    /**
     * Filled on first access: 25 items with ids "1" to "25", and ITEMS and ITEM_MAP hold the same
     * instances.
     */
    init {
        // Add some sample items.
        for (i in 1..COUNT) {
            addItem(createDummyItem(i))
        }
    }

    private fun addItem(item: DummyItem) {
        ITEMS.add(item)
        // Each position gives a distinct id, so no map entry is overwritten.
        ITEM_MAP[item.id] = item
    }

    private fun createDummyItem(position: Int): DummyItem {
        return DummyItem(
            position.toString(),
            Helpers.concatStringInt("Item ", position),
            makeDetails(position)
        )
    }

    /**
     * For example, position 3 gives the header line followed by three "More details" lines.
     */
    private fun makeDetails(position: Int): String {
        val builder = StringBuilder()
        builder.append("Details about Item: ").append(position)
        for (i in 0 until position) {
            builder.append("\nMore details information here.")
        }
        return builder.toString()
    }

    /**
     * A dummy item representing a piece of content.
     */
    data class DummyItem(val id: String, val content: String, val details: String) {
        /**
         * String conversion shows only content, not the data class form.
         */
        override fun toString(): String {
            return content
        }
    }
}
