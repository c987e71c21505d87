/*
 * release empties the ad container; with a null container it does nothing.
 */
package com.alverex.qzttxzk.feature.ad.controller

import android.view.ViewGroup

/**
 * 广告容器的控制：释放时清空容器
 */
class AdController(private val container: ViewGroup?) {
    fun release() {
        container?.removeAllViews()
    }
}
