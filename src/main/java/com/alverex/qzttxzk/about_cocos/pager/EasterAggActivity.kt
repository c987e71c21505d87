/*
 * Builds a debug page for switching the API environment, copying account and config values, and
 * toggling app and ad logging. initViews binds views and handlers, then calls refreshDebugInfo
 * once to fill the labels. onClick saves the chosen environment and, when the save succeeds, logs
 * out, clears sessions and reopens the splash screen. The companion opens the page when a second
 * view is touched soon after a first one; it keeps the time of that first touch in shared state.
 */
package com.alverex.qzttxzk.about_cocos.pager

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.android.base.helper.ClipboardHelper
import com.android.base.helper.Pref
import com.android.base.helper.ToastUtil
import com.android.base.net.ApiEnv
import com.coohua.adsdkgroup.helper.AdLog
import com.alverex.qzttxzk.R
import com.alverex.qzttxzk.about_cocos.base.BaseActivity
import com.alverex.qzttxzk.application.App
import com.alverex.qzttxzk.core.helper.AppState
import com.alverex.qzttxzk.feature.ad.AdIdTracker
import com.alverex.qzttxzk.remote.model.VmConf
import com.alverex.qzttxzk.utils.SessionManager
import com.alverex.qzttxzk.views.other.ActionTouchListener

/**
 * 彩蛋页面
 */
class EasterAggActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.about_you_agg_second

    var vProduction: TextView? = null
    var vStaging: TextView? = null
    var vTest: TextView? = null
    var vDev: TextView? = null
    var vPhone: TextView? = null
    var vMarket: TextView? = null
    var vLbs: TextView? = null
    var vAccessKey: TextView? = null
    var vWechatId: TextView? = null
    var vGameSource: TextView? = null

    private var title: TextView? = null

    override fun initViews() {
        vProduction = findView(R.id.tvProduction) as TextView?
        vStaging = findView(R.id.tvStaging) as TextView?
        vTest = findView(R.id.tvTest) as TextView?
        vDev = findView(R.id.tvDev) as TextView?
        vPhone = findView(R.id.tvPhone) as TextView?
        vWechatId = findView(R.id.tvWechatId) as TextView?
        vMarket = findView(R.id.tvMarket) as TextView?
        vLbs = findView(R.id.tvLbs) as TextView?
        vAccessKey = findView(R.id.tvAccessKey) as TextView?
        vGameSource = findView(R.id.tvConfig) as TextView?
        title = findView(R.id.tvTitle) as TextView?
        findView(R.id.btnPopTest)?.setOnClickListener { PopTestActivity.start(this) }

        vProduction?.setOnClickListener(this)
        vStaging?.setOnClickListener(this)
        vTest?.setOnClickListener(this)
        vDev?.setOnClickListener(this)
        // The copy handlers read their values at tap time, so they can differ from the labels
        // captured when the page opened.
        vAccessKey?.setOnClickListener { ClipboardHelper.copy(App.user().accessKey());ToastUtil.toast("复制成功") }
        vWechatId?.setOnClickListener { ClipboardHelper.copy(App.user().wxCode());ToastUtil.toast("复制成功") }
        vGameSource?.setOnClickListener { ClipboardHelper.copy(App.configRemb().gameSource());ToastUtil.toast("复制成功") }
        (findView(R.id.switchAppLog) as Switch?)?.apply {
            // Each switch starts from its stored flag, which defaults to false. A change takes
            // effect at once in memory and is then saved with apply(), which writes
            // asynchronously.
            isChecked = Pref.getBoolean("isShowAppLog", false)
            setOnCheckedChangeListener { compoundButton, b ->
                App.setShowLog(b)
                Pref.edit().putBoolean("isShowAppLog", b).apply()
            }
        }
        (findView(R.id.switchAdLog) as Switch?)?.apply {
            isChecked = Pref.getBoolean("isShowAdLog", false)
            setOnCheckedChangeListener { compoundButton, b ->
                AdLog.showLog = b
                Pref.edit().putBoolean("isShowAdLog", b).apply()
            }
        }
        refreshDebugInfo()
    }

    /**
     * Called only from initViews, so the text is a snapshot taken when the page opens.
     */
    private fun refreshDebugInfo() {
        // off is true when "ui_status" is false or has never been stored.
        val off =!Pref.getBoolean("ui_status", false)
        vPhone?.text = """
            送审:$off
            OV渠道送审:${AppState.isOvChannel()&&AppState.isInReview()}
            渠道号${App.configRemb().channel()}
            应用宝本地提审状态=${AppState.localReviewState()}
            """.trimIndent()
        vWechatId?.text = "WxCode：${App.user().wxCode()}"
        vAccessKey?.text = "AccessKey：${App.user().accessKey()}"
        vLbs?.text = "${if (App.isRestrict()) "受限区" else "非受限区"}" +
        "   Lat:${App.configRemb().latitude()}    Lon:${App.configRemb().longitude()}"
        vMarket?.text = "OAID:${Pref.getString("oaid","")}"+"\n渠道号：${App.configRemb().installChannel()} 更新后渠道：${App.configRemb().channel()}"
        val builder = StringBuilder()
        builder.append("设备信息：${App.configRemb()}").append("\n\n").append("""
            广告配置：${VmConf.instance().androidAdIds}
            实际加载广告id：${AdIdTracker.loadedIds()}
            """.trimIndent()).append("\n\n")
        // Highlights the stored environment. Any unrecognised value also highlights production.
        when (ApiEnv.current()) {
            "production" -> vProduction?.isSelected = true
            "staging" -> vStaging?.isSelected = true
            "test" -> vTest?.isSelected = true
            "dev" -> vDev?.isSelected = true
            else -> vProduction?.isSelected = true
        }
    }

    override fun onClick(v: View) {
        // commit() writes synchronously and returns whether the write succeeded, so the
        // environment is on disk before the app restarts.
        val selectResult = when (v.id) {
            R.id.tvProduction -> Pref.edit().putString("apiEnv",  "production").commit()
            R.id.tvStaging -> Pref.edit().putString("apiEnv",  "staging").commit()
            R.id.tvTest -> Pref.edit().putString("apiEnv",  "test").commit()
            // Choosing dev saves nothing and triggers no restart.
            R.id.tvDev -> false
            else -> Pref.edit().putString("apiEnv", null).commit()
        }
        // The restart runs only on a successful save, in this order: logout, session clear, then
        // the splash screen.
        if (selectResult) {
            App.logout()

            SessionManager.AppExit.clear()
            SplashActivity.start(this)
        }
    }


    companion object {

        /**
         * This field lives in the companion, so every call to bindTouchListeners shares it. It
         * starts at 0, so touching v2 before any v1 touch never opens the page.
         */
        private var lastTapTime: Long = 0
        fun bindTouchListeners(act: BaseActivity?, v1: View, v2: View) {
            v1.setOnTouchListener(ActionTouchListener { lastTapTime = System.currentTimeMillis() })
            v2.setOnTouchListener(ActionTouchListener {
                // The page opens only when v2 is touched within 3000 ms of the last v1 touch. For
                // example, v1 at 10,000 and v2 at 12,500 gives 2,500, which opens it; v2 at 13,500
                // gives 3,500, which does not.
                if (System.currentTimeMillis() - lastTapTime < 3 * 1000) {
                    // With a null activity the touch does nothing.
                    act?.let { launch(it) }
                }
            })
        }

        /**
         * The Intent has no extras and no flags, so the page starts with the context's default
         * task behaviour.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, EasterAggActivity::class.java))
        }
    }
}
