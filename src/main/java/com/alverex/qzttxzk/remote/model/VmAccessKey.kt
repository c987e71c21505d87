/*
 * An empty or missing key field gives a null key.
 */
package com.alverex.qzttxzk.remote.model

import org.json.JSONObject

class VmAccessKey(json: JSONObject) {
    private val key = json.optString("key").ifEmpty { null }

    fun getKey() = key
}
