// Stand-in for the ad SDK's error reporting, not the SDK: a report is written to the log instead of being sent.
package com.coohua.adsdkgroup

import android.content.Context
import android.util.Log
import com.coohua.adsdkgroup.hit.MidErType

object HitReporter {
    @JvmStatic
    fun hitError(context: Context, type: MidErType, vararg fields: String?) {
        Log.e("HitReporter", "$type ${fields.joinToString("|")}")
    }
}
