/*
 * Keeps the list of open pages that BaseActivity adds and removes. clear empties the list before
 * finishing the copied pages, so the later removes from each page's onDestroy find nothing to
 * change.
 */
package com.alverex.qzttxzk.utils

import android.app.Activity

object SessionManager {

    /**
     * 打开着的页面，clear 时全部关闭
     */
    object AppExit {
        private val activities = ArrayList<Activity>()

        fun add(activity: Activity) {
            activities.add(activity)
        }

        fun remove(activity: Activity) {
            activities.remove(activity)
        }

        fun clear() {
            val open = ArrayList(activities)
            activities.clear()
            open.forEach { it.finish() }
        }
    }

    fun exitApp() = AppExit.clear()
}
