/*
 * Tests for the debug page EasterAggActivity. They cover its diagnostic text, the environment
 * buttons that switch servers, the fields that copy on tap, the log switches, and a button that
 * opens PopTestActivity. Several tests first run SplashActivity so that remote config is loaded
 * before the page reads it.
 */
package com.alverex.qzttxzk

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.android.base.helper.LogUtil
import com.android.base.helper.Pref
import com.android.base.net.ApiEnv
import com.alverex.qzttxzk.about_cocos.pager.AboutActivity
import com.alverex.qzttxzk.about_cocos.pager.EasterAggActivity
import com.alverex.qzttxzk.about_cocos.pager.PopTestActivity
import com.alverex.qzttxzk.about_cocos.pager.SplashActivity
import com.alverex.qzttxzk.application.App
import com.coohua.adsdkgroup.helper.AdLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

class EasterAggTest : AppTest() {

    private fun EasterAggActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun EasterAggActivity.tap(id: Int) = findViewById<View>(id).performClick()

    /**
     * Runs the splash screen until it finishes, which fetches config from the server; the
     * restriction label and the game source field depend on that config.
     */
    private fun loadConfig() = open<SplashActivity>().also { waitUntil { it.isFinishing } }

    @Test
    fun showsDebugInfoAndHighlightsCurrentEnvironment() {
        // The page shows these stored values and the saved access key.
        Pref.edit().putString("oaid", "oaid-1").putString("wxCode", "wx-1").commit()
        App.user().putAccessKey("key-1").save()
        // The server's restrict flag is expected to show up as the restricted-area label in tvLbs.
        server.config.put("restrict", true)
        loadConfig()
        val page = open<EasterAggActivity>()
        assertTrue(page.text(R.id.tvPhone).contains("送审:true\nOV渠道送审:false\n渠道号official"))
        assertEquals("WxCode：wx-1", page.text(R.id.tvWechatId))
        assertEquals("AccessKey：key-1", page.text(R.id.tvAccessKey))
        assertEquals("受限区   Lat:31.23    Lon:121.47", page.text(R.id.tvLbs))
        assertEquals("OAID:oaid-1\n渠道号：official 更新后渠道：official", page.text(R.id.tvMarket))
        // With no stored apiEnv the environment is production, so that button is selected.
        assertTrue(page.findViewById<View>(R.id.tvProduction).isSelected)
        // The new preference shows only on a newly opened page, which proves the selection is read
        // when the page is created.
        Pref.edit().putString("apiEnv", "staging").commit()
        val staging = open<EasterAggActivity>()
        assertTrue(staging.findViewById<View>(R.id.tvStaging).isSelected)
        assertFalse(staging.findViewById<View>(R.id.tvProduction).isSelected)
    }

    @Test
    fun choosingEnvironmentLogsOutAndRestartsAtSplashOnItsServer() {
        // Logs in first so the test can check that switching environments logs the user out.
        logIn()
        val other = open<AboutActivity>()
        val page = open<EasterAggActivity>()
        // Choosing an environment stores it, makes the user anonymous and finishes every open
        // screen, including the unrelated AboutActivity.
        page.tap(R.id.tvStaging)
        assertEquals("staging", ApiEnv.current())
        assertTrue(App.isAnonymous())
        assertTrue(other.isFinishing && page.isFinishing)
        // The restart intent goes to a new SplashActivity, whose config request must use the
        // staging path.
        val splash = open<SplashActivity>(nextStarted())
        waitUntil { splash.isFinishing }
        assertEquals("/staging/app/config", server.requests.last())

        open<EasterAggActivity>().tap(R.id.tvTest)
        assertEquals("test", ApiEnv.current())
        val dev = open<EasterAggActivity>()
        assertTrue(dev.findViewById<View>(R.id.tvTest).isSelected)
        // Tapping tvDev leaves the environment at test and keeps the page open; the test expects
        // this tap to change nothing.
        dev.tap(R.id.tvDev)
        assertEquals("test", ApiEnv.current())
        assertFalse(dev.isFinishing)
    }

    @Test
    fun tappingKeyWxCodeOrGameSourceCopiesIt() {
        Pref.edit().putString("wxCode", "wx-2").commit()
        App.user().putAccessKey("key-2").save()
        loadConfig()
        val page = open<EasterAggActivity>()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Each tap must put the shown value on the clipboard and show the copy-success toast. The
        // game source value is the server's game address.
        listOf(R.id.tvAccessKey to "key-2", R.id.tvWechatId to "wx-2", R.id.tvConfig to "http://127.0.0.1:18473/game/").forEach { (id, value) ->
            page.tap(id)
            assertEquals(value, clipboard.primaryClip!!.getItemAt(0).text)
            assertEquals("复制成功", lastToast())
        }
    }

    @Test
    fun logSwitchesStartFromStoredValuesAndTakeEffect() {
        // Stored flags set the starting switch states: an unset app-log flag means off, and an
        // ad-log flag stored as true means on.
        Pref.edit().putBoolean("isShowAdLog", true).commit()
        AdLog.showLog = true
        val page = open<EasterAggActivity>()
        val appLog = page.findViewById<Switch>(R.id.switchAppLog)
        val adLog = page.findViewById<Switch>(R.id.switchAdLog)
        assertFalse(appLog.isChecked)
        assertTrue(adLog.isChecked)
        // Each click flips both the runtime flag and the stored preference.
        appLog.performClick()
        adLog.performClick()
        assertTrue(LogUtil.showLog && Pref.getBoolean("isShowAppLog", false))
        assertFalse(AdLog.showLog || Pref.getBoolean("isShowAdLog", true))
    }

    @Test
    fun popTestButtonOpensPageWithTheAppsPopup() {
        // The button only starts an intent, so the test opens PopTestActivity from that intent
        // itself.
        open<EasterAggActivity>().tap(R.id.btnPopTest)
        val pop = open<PopTestActivity>(nextStarted())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // waitUntil lets the page finish on a later looper pass after the dialog is confirmed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { pop.isFinishing }
    }
}
