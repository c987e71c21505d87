/*
 * Shows a short or long toast through the application context from BaseApp.instance(), so callers
 * need no Activity at hand.
 */
package com.android.base.helper

import android.widget.Toast
import com.android.base.application.BaseApp

object ToastUtil {
    fun toast(msg: String?) = Toast.makeText(BaseApp.instance(), msg, Toast.LENGTH_SHORT).show()

    fun toastLong(msg: String?) = Toast.makeText(BaseApp.instance(), msg, Toast.LENGTH_LONG).show()
}
