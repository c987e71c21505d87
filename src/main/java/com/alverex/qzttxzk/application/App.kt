/*
 * Application class. At start it records the build channel from resources and restores the app and
 * ad log switches from preferences. The companion holds one User and one ConfigRemb for the whole
 * process. Login state comes from the stored token, so logout makes the user anonymous by removing
 * it.
 */
package com.alverex.qzttxzk.application

import com.android.base.application.BaseApp
import com.android.base.helper.LogUtil
import com.android.base.helper.Pref
import com.android.base.utils.StringUtil
import com.alverex.qzttxzk.R
import com.alverex.qzttxzk.remote.model.VmConf
import com.coohua.adsdkgroup.helper.AdLog

class App : BaseApp() {

    override fun onCreate() {
        super.onCreate()
        configRemb().onAppStart(getString(R.string.channel))
        // 日志开关沿用彩蛋页存下的值
        LogUtil.showLog = Pref.getBoolean("isShowAppLog", false)
        AdLog.showLog = Pref.getBoolean("isShowAdLog", false)
    }

    companion object {
        private val user = User()
        private val configRemb = ConfigRemb()

        @JvmStatic
        fun user() = user

        @JvmStatic
        fun configRemb() = configRemb

        // 受限区由服务端按地区下发
        @JvmStatic
        fun isRestrict() = VmConf.instance().restrict

        @JvmStatic
        fun setShowLog(show: Boolean) {
            // Changes the app log switch for this run only; nothing is written to preferences.
            LogUtil.showLog = show
        }

        @JvmStatic
        fun logout() = user.clearSession()

        // 没有登录凭证就是游客
        @JvmStatic
        fun isAnonymous() = StringUtil.isEmpty(user.token())

        @JvmStatic
        fun userId() = user.userId()
    }
}
