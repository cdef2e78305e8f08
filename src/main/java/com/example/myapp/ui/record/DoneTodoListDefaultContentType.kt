package com.example.myapp.ui.record

// Default content type for a lazy list: every item shares the same (null) type.
object DoneTodoListDefaultContentType : (Any?) -> Any? {
    /**
     * Null for every item, so all rows share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
