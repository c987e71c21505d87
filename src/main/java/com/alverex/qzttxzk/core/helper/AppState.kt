/*
 * Flags derived from the stored channel's prefix, the current remote config and one preference.
 * Every call reads fresh values, so results change once the splash page installs a new VmConf.
 * Prefix checks are case sensitive.
 */
package com.alverex.qzttxzk.core.helper

import com.android.base.helper.Pref
import com.alverex.qzttxzk.application.App
import com.alverex.qzttxzk.remote.model.VmConf

/**
 * 应用状态：由渠道、远程配置和本地存下的值决定
 */
object AppState {
    private fun channel() = App.configRemb().channel()

    // 两个品牌按渠道前缀区分
    fun isPrimaryBrand() = channel().startsWith("xh")

    fun isSecondaryBrand() = channel().startsWith("qs")

    fun isOvChannel() = channel().startsWith("oppo") || channel().startsWith("vivo")

    fun isInReview() = VmConf.instance().review

    // 应用宝本地提审状态
    fun localReviewState() = Pref.getBoolean("local_review", false)

    // OV 渠道送审期间
    fun isStrictReview() = isOvChannel() && isInReview()

    // 应用宝渠道本地提审期间
    fun isStrictChannel() = channel().startsWith("yyb") && localReviewState()

    // 拉到了远程配置就按远程配置
    fun followsRemoteConfig() = VmConf.instance().loaded

    // 华为渠道要用户自己勾选协议
    fun needsManualAgree() = channel().startsWith("hw")

    fun isHintLogin() = VmConf.instance().hintLogin

    fun useNewLayout() = VmConf.instance().layout == "new"

    fun useAltLayout() = VmConf.instance().layout == "alt"
}
