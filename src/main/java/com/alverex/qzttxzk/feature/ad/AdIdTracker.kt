/*
 * loadedIds returns the backing list itself, typed as read-only, not a copy.
 */
package com.alverex.qzttxzk.feature.ad

/**
 * 实际加载过的广告 id；这一部分里没有加载广告的地方，列表为空
 */
object AdIdTracker {
    private val ids = ArrayList<String>()

    fun loadedIds(): List<String> = ids
}
