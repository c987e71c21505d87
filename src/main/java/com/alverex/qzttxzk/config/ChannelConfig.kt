/*
 * True only when the stored channel exactly matches one of the listed names.
 */
package com.alverex.qzttxzk.config

import com.alverex.qzttxzk.application.App

object ChannelConfig {
    // 用默认登录页的渠道
    private val defaultLoginChannels = setOf("official")

    fun isDefaultLogin() = App.configRemb().channel() in defaultLoginChannels
}
