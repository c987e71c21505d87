/*
 * Horizontal title bar built in code, vertically centered: a back text button, an icon hidden
 * until withIcon sets one, then a title, in that order. The with methods return the view itself,
 * so calls can be chained.
 */
package com.alverex.qzttxzk.about_cocos.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 页面顶部的标题栏：返回、图标、标题
 */
class ActionBarView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val back = TextView(context).apply {
        text = "〈"
        textSize = 20f
        setPadding(24, 16, 24, 16)
    }
    private val icon = ImageView(context).apply { visibility = View.GONE }
    private val title = TextView(context).apply { textSize = 18f }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(back)
        // The icon is 64 by 64 raw pixels, not dp, so its on-screen size changes with screen
        // density; the back button's padding is in pixels too.
        addView(icon, LayoutParams(64, 64))
        addView(title)
    }

    fun withIcon(resId: Int) = apply {
        icon.setImageResource(resId)
        icon.visibility = View.VISIBLE
    }

    fun withTitle(text: String) = apply { title.text = text }

    fun withBackListener(listener: (View) -> Unit) = apply { back.setOnClickListener(listener) }
}
