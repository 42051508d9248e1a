/*
 * Thin wrappers over android.util.Log at debug, info and warning levels, passing tag and message
 * through unchanged.
 */
package us.zoom.proguard

import android.util.Log

object AppLogger {
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }
}
