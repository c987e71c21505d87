/*
 * A null-or-empty check exposed as a static method to Java callers through @JvmStatic.
 */
package com.android.base.utils

object StringUtil {
    @JvmStatic
    fun isEmpty(text: CharSequence?) = text.isNullOrEmpty()
}
