/*
 * Debug page with an empty layout that only opens the shared agreement dialog. Agreeing finishes
 * the page and refusing just writes a log line. The two links open the bundled user agreement and
 * privacy pages in BrowserActivity on top of it.
 */
package com.alverex.qzttxzk.about_cocos.pager

import android.content.Context
import android.content.Intent
import android.util.Log
import com.alverex.qzttxzk.R
import com.alverex.qzttxzk.about_cocos.base.BaseActivity
import com.alverex.qzttxzk.account.helper.AccountManager
import com.alverex.qzttxzk.core.helper.AgreementUrls
import com.alverex.qzttxzk.support_tech.browser.BrowserActivity

/**
 * 调试用：弹出应用的协议弹窗，同意后关闭
 */
class PopTestActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.layout_empty

    override fun initViews() {
        // The dialog cannot be cancelled, so the page stays open until 同意 is tapped.
        AccountManager.showAgreementDialog(this, { finish() }, { Log.i("PopTest", "back") }, {
            BrowserActivity.start(this, AgreementUrls.userAgreementUrl(), AgreementUrls.userAgreementTitle())
        }, {
            BrowserActivity.start(this, AgreementUrls.privacyUrl(), AgreementUrls.privacyTitle())
        })
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PopTestActivity::class.java))
        }
    }
}
