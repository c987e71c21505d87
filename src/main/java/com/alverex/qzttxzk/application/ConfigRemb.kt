/*
 * Stores channel, location and game source in the default preferences and reads them back; the
 * getters return an empty string when a value is missing. App calls onAppStart on every launch,
 * and the splash page calls remember after fetching a config.
 */
package com.alverex.qzttxzk.application

import com.android.base.helper.Pref
import com.alverex.qzttxzk.remote.model.VmConf

/**
 * 记下的渠道、定位和游戏来源
 */
class ConfigRemb {

    // 本包的渠道；首次安装时的渠道只记一次，更新后两者可能不同
    fun onAppStart(buildChannel: String) {
        val edit = Pref.edit().putString("channel", buildChannel)
        if (Pref.getString("install_channel", null) == null) edit.putString("install_channel", buildChannel)
        edit.apply()
    }

    // 远程配置里的定位和游戏来源
    fun remember(conf: VmConf) {
        Pref.edit().putString("latitude", conf.latitude).putString("longitude", conf.longitude)
            .putString("game_source", conf.gameSource).apply()
    }

    fun channel(): String = Pref.getString("channel", null) ?: ""

    /**
     * Falls back to the current channel when no install channel was ever recorded.
     */
    fun installChannel(): String = Pref.getString("install_channel", null) ?: channel()

    fun latitude() = Pref.getString("latitude", "")

    fun longitude() = Pref.getString("longitude", "")

    fun gameSource() = Pref.getString("game_source", "")

    override fun toString() =
        "渠道=${channel()} 安装渠道=${installChannel()} 纬度=${latitude()} 经度=${longitude()} 游戏来源=${gameSource()}"
}
