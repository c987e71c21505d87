/*
 * Opens the system chooser to send plain text, with no chooser title.
 */
package com.alverex.qzttxzk.utils

import android.content.Context
import android.content.Intent

object ShareUtils {
    fun shareText(context: Context, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, null))
    }
}
