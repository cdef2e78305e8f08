/*
 * A content-type function that returns null for every item.
 */
package com.example.myapp.ui.tools.countdown

object NullItemContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
