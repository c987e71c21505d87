/*
 * Page that shows a URL in a WebView under an ActionBarView whose back button finishes the page.
 * start passes url and title as extras, and a missing title shows as empty. Views are looked up by
 * id in activity_browser, and a view that is not found is skipped.
 */
package com.alverex.qzttxzk.support_tech.browser

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import com.alverex.qzttxzk.R
import com.alverex.qzttxzk.about_cocos.base.BaseActivity
import com.alverex.qzttxzk.about_cocos.view.ActionBarView

/**
 * 网页页面：标题栏加 WebView
 */
class BrowserActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_browser

    override fun initViews() {
        (findView(R.id.actionBar) as ActionBarView?)?.withTitle(intent.getStringExtra("title") ?: "")?.withBackListener { finish() }
        (findView(R.id.webView) as WebView?)?.loadUrl(intent.getStringExtra("url") ?: "")
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, url: String, title: String? = null) {
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
