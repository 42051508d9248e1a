/*
 * Exposes both values through accessor functions; validity depends only on the user id, not on the
 * type.
 */
package us.zoom.proguard

/** One shared screen of a meeting: the share instance type and the sharing user's id (0 = nobody). */
data class ShareInstanceInfo(private val instType: Int, private val userId: Long) {
    fun instType() = instType

    fun userId() = userId

    fun isValid() = userId != 0L
}
