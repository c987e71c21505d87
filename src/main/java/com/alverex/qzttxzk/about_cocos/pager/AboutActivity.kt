/*
 * Builds the about page: a version line, links to the user agreement and privacy policy, developer
 * info and a company line with a rights notice. initViews fills views from the layout given by
 * getLayoutId. The two agreement links and the tvBack view share onClick, while the action bar's
 * back arrow and the version text get their own lambdas. onCreate sets the window style before the
 * base class runs.
 */
package com.alverex.qzttxzk.about_cocos.pager

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.base.application.AppInfo
import com.alverex.qzttxzk.R
import com.alverex.qzttxzk.about_cocos.base.BaseActivity
import com.alverex.qzttxzk.about_cocos.view.ActionBarView
import com.alverex.qzttxzk.account.helper.AccountManager
import com.alverex.qzttxzk.core.helper.AgreementUrls
import com.alverex.qzttxzk.core.helper.AppState
import com.alverex.qzttxzk.data.helper.stats.Analytics
import com.alverex.qzttxzk.remote.model.VmConf
import com.alverex.qzttxzk.support_tech.browser.BrowserActivity

class AboutActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_about_second
    }
    override fun initViews() {
        (findView(R.id.actionBar) as ActionBarView?)?.withIcon(R.mipmap.ic_about)?.withTitle("关于")?.withBackListener { onBackClick(it) }
        (findView(R.id.tvVersion) as TextView?)?.let {
            val buildVersionName = "1.0.0"
            it.text = getString(R.string.cuc_current_version, buildVersionName);
            // Tapping the version text hands that TextView to AccountManager.handleVersionClick
            // through onCopyClick.
            it.setOnClickListener { v -> onCopyClick(v, it)}

        }
        (findView(R.id.user_protocol) as TextView?)?.setOnClickListener(this)
        (findView(R.id.user_privacy) as TextView?)?.setOnClickListener(this)

        val tvCompany = findView(R.id.tvCompany) as TextView?
        val tvDevInfo = findView(R.id.tvDevInfo) as TextView?
        findViewById<View>(R.id.tvBack).setOnClickListener(this)
        tvDevInfo?.text = AppInfo.get().devInfo()
        // The primary and secondary brands each get a fixed name. Other builds use the remote
        // VmConf name when it is non-null and otherwise fall back to AppInfo. For example, a null
        // VmConf name shows AppInfo's company.
        val company = if (AppState.isPrimaryBrand()) {
            "星河示范工作室"
        } else if (AppState.isSecondaryBrand()) {
            "青松示范工作室"
        } else {
            // companyName() is called twice, once for the null test and once for the value.
            if (VmConf.instance().companyName() != null) VmConf.instance().companyName() else AppInfo.get().companyName()
        }
        tvCompany?.text = company + "\n@All Rights Reserved."
    }

    override fun onClick(v: View) {
        // Ids other than these three are ignored. Each agreement link opens the in-app browser
        // first and then records an analytics event.
        when (v.id) {
            R.id.tvBack -> finish()
            R.id.user_privacy -> {
                //隐私协议
                BrowserActivity.start(this, AgreementUrls.privacyUrl())
                Analytics.trackEvent("我的", "隐私政策")
            }
            R.id.user_protocol -> {
                //用户协议
                BrowserActivity.start(this, AgreementUrls.userAgreementUrl())
                Analytics.trackEvent("我的", "用户协议")
            }
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onCopyClick(v: View, textView: TextView) {
        AccountManager.handleVersionClick(this, textView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android only accepts requestWindowFeature before content is added, so the window calls
        // come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        super.onCreate(savedInstanceState)
    }
}
