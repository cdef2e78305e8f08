package com.example.myapp.ui.record

// Default content type for a lazy list: every item shares the same (null) type.
object HabitListDefaultContentType : (Any?) -> Any? {
    /**
     * Returning null for every item lets all rows share one reuse slot.
     */
    override fun invoke(item: Any?): Nothing? = null
}
