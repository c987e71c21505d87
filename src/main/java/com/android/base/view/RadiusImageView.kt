/*
 * An ImageView clipped to an outline that the provider recomputes from the view's current size.
 */
package com.android.base.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

/**
 * 圆形裁剪的图片，用于头像
 */
class RadiusImageView(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    init {
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The corner radius is half the width, so a square view becomes a circle: a
                // 100×100 view gets radius 50. A non-square view is rounded by half its width, not
                // its height.
                outline.setRoundRect(0, 0, view.width, view.height, view.width / 2f)
            }
        }
    }
}
