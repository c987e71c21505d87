/*
 * display adds one ProgressBar to the container on first use and reuses it afterwards. release
 * removes it, so the next display builds a new one. With a null container, display returns at
 * once.
 */
package com.android.base.helper

import android.view.ViewGroup
import android.widget.ProgressBar

/**
 * 在容器里显示一个转圈的加载视图
 */
class LoadingHelper private constructor(private val container: ViewGroup?) {
    private var progress: ProgressBar? = null

    fun display() {
        val parent = container ?: return
        if (progress == null) {
            progress = ProgressBar(parent.context).also { parent.addView(it) }
        }
        parent.visible()
    }

    fun dismiss() = container.gone()

    fun release() {
        container?.removeView(progress)
        progress = null
    }

    companion object {
        @JvmStatic
        fun create(container: ViewGroup?) = LoadingHelper(container)
    }
}
