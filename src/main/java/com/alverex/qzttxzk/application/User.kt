/*
 * Account data kept in the default preferences under fixed keys. Setters return this for chaining,
 * and each write goes through apply. putAccessKey only holds the key in memory; save writes it and
 * then drops it, and save with no held key writes nothing. clearSession removes the login and
 * profile keys, and clear also removes the access key.
 */
package com.alverex.qzttxzk.application

import android.widget.TextView
import com.android.base.glide.ImageCacheHelper
import com.android.base.helper.Pref
import com.android.base.view.RadiusImageView
import com.alverex.qzttxzk.remote.model.VmAccount

/**
 * 本地存下的账户。putAccessKey 要 save 才存下，saveXxx 立即存下
 */
class User {
    private var pendingKey: String? = null

    fun accessKey(): String? = Pref.getString("accessKey", null)

    /**
     * Defaults to an empty string, unlike accessKey and token, which default to null.
     */
    fun wxCode(): String? = Pref.getString("wxCode", "")

    fun userId(): String = Pref.getString("userId", null) ?: ""

    fun token(): String? = Pref.getString("token", null)

    fun putAccessKey(key: String) = apply { pendingKey = key }

    fun save() = apply {
        pendingKey?.let { Pref.edit().putString("accessKey", it).apply() }
        pendingKey = null
    }

    fun saveUserId(userId: String) = apply { Pref.edit().putString("userId", userId).apply() }

    fun saveToken(token: String) = apply { Pref.edit().putString("token", token).apply() }

    fun saveProfile(account: VmAccount) = apply {
        Pref.edit().putString("avatar", account.avatar).putString("nickname", account.nickname)
            .putString("vipLevel", account.vipLevel.toString()).apply()
    }

    fun bindAvatar(view: RadiusImageView) = apply {
        Pref.getString("avatar", null)?.takeIf { it.isNotEmpty() }?.let { ImageCacheHelper.getInstance().load(it, view) }
    }

    fun bindNickname(view: TextView) = apply { view.text = Pref.getString("nickname", "") }

    /**
     * A missing level reads as VIP0.
     */
    fun bindVipLevel(view: TextView) = apply { view.text = "VIP${Pref.getString("vipLevel", "0")}" }

    // 退出登录：去掉登录凭证和资料，access key 留着
    fun clearSession() {
        Pref.edit().remove("userId").remove("token").remove("avatar").remove("nickname").remove("vipLevel").apply()
    }

    // 清掉全部账户数据
    fun clear() {
        clearSession()
        Pref.edit().remove("accessKey").apply()
    }
}
