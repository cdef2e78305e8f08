package com.example.myapp.ui.record

/**
 * Maps a list position to the caller's key for the item there; index must be in range of items.
 */
class ItemKeyB(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
