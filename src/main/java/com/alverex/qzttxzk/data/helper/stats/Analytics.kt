/*
 * Only writes to logcat under the Analytics tag, with page and event name joined by a slash.
 */
package com.alverex.qzttxzk.data.helper.stats

import android.util.Log

/**
 * 埋点：事件写进日志
 */
object Analytics {
    fun trackEvent(page: String, name: String) {
        Log.i("Analytics", "event $page/$name")
    }

    fun trackPageView(page: String) {
        Log.i("Analytics", "page $page")
    }
}
