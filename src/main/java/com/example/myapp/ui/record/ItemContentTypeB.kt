package com.example.myapp.ui.record

/**
 * Maps a list position to the item's content type; an out-of-range index throws.
 */
class ItemContentTypeB(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
