/*
 * Visibility helpers: refreshVisibility hides a TextView whose text is null or empty, and the
 * nullable View extensions do nothing when called on null.
 */
package com.android.base.helper

import android.view.View
import android.widget.TextView

object ViewHelper {
    // 没有文字时隐藏
    fun refreshVisibility(textView: TextView?) {
        textView ?: return
        textView.visibility = if (textView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

fun View?.visible() {
    this?.visibility = View.VISIBLE
}
