/*
 * Remote config parsed with the JSON opt getters, so absent fields read as empty, false or null.
 * The companion keeps one current instance, which stays an empty config until update replaces it.
 */
package com.alverex.qzttxzk.remote.model

import org.json.JSONObject

/**
 * 远程配置。启动页拉到后替换当前的；没拉到时是空配置
 */
class VmConf(json: JSONObject = JSONObject()) {
    /**
     * True only when the JSON has at least one key, so both the default instance and an empty data
     * object read as not loaded.
     */
    val loaded = json.length() > 0
    private val companyName = json.optString("companyName").ifEmpty { null }
    val qq: String = json.optString("qq")
    val helpUrl: String? = json.optString("helpUrl").ifEmpty { null }
    val androidAdIds: String = json.optString("androidAdIds")
    private val preCheckAgreement = json.optBoolean("preCheckAgreement")
    val review = json.optBoolean("review")
    val restrict = json.optBoolean("restrict")
    val hintLogin = json.optBoolean("hintLogin")
    val layout: String = json.optString("layout")
    val latitude: String = json.optString("latitude")
    val longitude: String = json.optString("longitude")
    val gameSource: String = json.optString("gameSource")

    fun companyName() = companyName

    fun isPreCheckAgreement() = preCheckAgreement

    companion object {
        private var current = VmConf()

        @JvmStatic
        fun instance() = current

        @JvmStatic
        fun update(conf: VmConf) {
            current = conf
        }
    }
}
