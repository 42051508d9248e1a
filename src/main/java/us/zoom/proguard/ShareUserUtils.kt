/*
 * Two shares match only when both their instance types and their user ids are equal.
 */
package us.zoom.proguard

object ShareUserUtils {
    fun isSameUser(instType1: Int, userId1: Long, instType2: Int, userId2: Long) =
        instType1 == instType2 && userId1 == userId2
}
