/*
 * Fields read through the JSON opt getters, so missing ones become empty strings or 0.
 */
package com.alverex.qzttxzk.remote.model

import org.json.JSONObject

/**
 * 账户：游客的 token 为空
 */
class VmAccount(json: JSONObject) {
    val userId: String = json.optString("userId")
    val token: String = json.optString("token")
    val nickname: String = json.optString("nickname")
    val avatar: String = json.optString("avatar")
    val vipLevel = json.optInt("vipLevel")
}
