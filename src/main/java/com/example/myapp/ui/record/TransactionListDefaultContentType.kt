package com.example.myapp.ui.record

// Default content type: every item reports the same (null) type.
object TransactionListDefaultContentType : (Any) -> Any? {
    /**
     * Returning null for every item puts all rows in one shared content type.
     */
    override fun invoke(item: Any) = null
}
