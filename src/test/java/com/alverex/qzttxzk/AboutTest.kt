/*
 * Robolectric tests for AboutActivity. They cover the version and developer labels, the action bar
 * icon and title, which source the company line is taken from, copying the version on tap, the
 * agreement links with their analytics events, and both close buttons. Every screen is opened
 * through AppTest.open, so it is destroyed after the test.
 */
package com.alverex.qzttxzk

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.base.helper.Pref
import com.alverex.qzttxzk.about_cocos.pager.AboutActivity
import com.alverex.qzttxzk.core.helper.AgreementUrls
import com.alverex.qzttxzk.remote.model.VmConf
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class AboutTest : AppTest() {

    /**
     * Opens a fresh AboutActivity on every call, so the label reflects the config and channel in
     * force when that screen was created.
     */
    private fun company() = open<AboutActivity>().findViewById<TextView>(R.id.tvCompany).text.toString()

    @Test
    fun showsVersionDeveloperAndCompanyByBrandThenConfigThenApp() {
        val about = open<AboutActivity>()
        assertEquals("当前版本：V1.0.0", about.findViewById<TextView>(R.id.tvVersion).text)
        assertEquals("趣味挑战 V1.0.0\n开发者：示范网络科技有限公司", about.findViewById<TextView>(R.id.tvDevInfo).text)
        val bar = about.findViewById<ViewGroup>(R.id.actionBar)
        // Action bar children are expected in a fixed order: the back control at index 0, the icon
        // at 1 and the title at 2. The icon is checked by the resource id it was created from.
        assertEquals(R.mipmap.ic_about, shadowOf((bar.getChildAt(1) as ImageView).drawable).createdFromResId)
        assertEquals("关于", (bar.getChildAt(2) as TextView).text)
        assertEquals("示范网络科技有限公司\n@All Rights Reserved.", company())
        // A remote companyName replaces the built-in company line.
        VmConf.update(VmConf(JSONObject().put("companyName", "远程配置公司")))
        assertEquals("远程配置公司\n@All Rights Reserved.", company())
        // A channel set after the remote config still wins, so the channel's brand outranks the
        // config, which in turn outranks the app default.
        Pref.edit().putString("channel", "xh_1").commit()
        assertEquals("星河示范工作室\n@All Rights Reserved.", company())
        // A different channel prefix gives a different brand line.
        Pref.edit().putString("channel", "qs_1").commit()
        assertEquals("青松示范工作室\n@All Rights Reserved.", company())
    }

    @Test
    fun versionCopiesLinksOpenPagesAndBackCloses() {
        val about = open<AboutActivity>()
        about.findViewById<View>(R.id.tvVersion).performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("当前版本：V1.0.0", clipboard.primaryClip!!.getItemAt(0).text)
        about.findViewById<View>(R.id.user_protocol).performClick()
        // nextStarted pops Robolectric's queue of started intents, so each call sees only the
        // intent from the latest tap.
        assertEquals(AgreementUrls.userAgreementUrl(), nextStarted()!!.getStringExtra("url"))
        about.findViewById<View>(R.id.user_privacy).performClick()
        assertEquals(AgreementUrls.privacyUrl(), nextStarted()!!.getStringExtra("url"))
        // Both agreement taps must log an event under the Analytics tag whose message starts with
        // the given prefix.
        assertEquals(2, ShadowLog.getLogsForTag("Analytics").count { it.msg.startsWith("event 我的/") })
        about.findViewById<View>(R.id.tvBack).performClick()
        assertTrue(about.isFinishing)
        val other = open<AboutActivity>()
        // The first action bar child acts as a back button and finishes the screen.
        other.findViewById<ViewGroup>(R.id.actionBar).getChildAt(0).performClick()
        assertTrue(other.isFinishing)
    }
}
