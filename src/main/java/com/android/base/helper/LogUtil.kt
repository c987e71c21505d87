/*
 * Writes at debug level, and only while showLog is true; App sets it from preferences at start.
 */
package com.android.base.helper

import android.util.Log

/**
 * 应用日志：只在打开应用日志开关时输出
 */
object LogUtil {
    var showLog = false

    fun log(msg: String) = logTag("LogUtil", msg)

    fun logTag(tag: String, msg: String) {
        if (showLog) Log.d(tag, msg)
    }
}
