/*
 * Tests for LoginActivity. They cover the background chosen by layout config and channel, when the
 * agreement box starts ticked, the flow of fetching a key and then logging in, the failure paths,
 * the agreement dialog, hint login, the agreement links and back-press behavior. The helpers set
 * the channel preference, replace the remote config with the given flags, and build an intent
 * carrying canGoBack.
 */
package com.alverex.qzttxzk

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.android.base.helper.Pref
import com.alverex.qzttxzk.about_cocos.pager.AboutActivity
import com.alverex.qzttxzk.about_cocos.pager.login.LoginActivity
import com.alverex.qzttxzk.application.App
import com.alverex.qzttxzk.core.helper.AgreementUrls
import com.alverex.qzttxzk.remote.model.VmConf
import com.alverex.qzttxzk.support_tech.browser.BrowserActivity
import org.cocos2dx.javascript.AppActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class LoginTest : AppTest() {

    private fun channel(name: String) = Pref.edit().putString("channel", name).commit()

    /**
     * Each call replaces the whole config, so flags from a previous call are dropped; config()
     * with no flags resets to the defaults.
     */
    private fun config(vararg flags: Pair<String, Any>) = VmConf.update(VmConf(JSONObject(flags.toMap())))

    /**
     * canGoBack marks a login screen opened from inside the app, which closes on back instead of
     * exiting.
     */
    private fun withCanGoBack() = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("canGoBack", true)

    private fun LoginActivity.tap(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun layoutFollowsStateAndChannel() {
        // Reads the color of the background of the layout's root view.
        fun background(a: LoginActivity) = (a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).background as ColorDrawable).color
        config("layout" to "new")
        assertEquals(Color.WHITE, background(open()))
        channel("xh_1")
        // This channel gets the tinted background under the new layout.
        assertEquals(0xFFFFF3E0.toInt(), background(open()))
        config("layout" to "alt")
        assertEquals(0xFFFFF3E0.toInt(), background(open()))
        // With the layout flag removed, the same channel falls back to white, so the tint needs
        // both the channel and a layout value.
        config()
        assertEquals(Color.WHITE, background(open()))
    }

    @Test
    fun agreementBoxFollowsReviewChannelAndRemoteFlags() {
        fun ticked() = open<LoginActivity>().findViewById<CheckBox>(R.id.agree_rb).isChecked
        assertTrue(ticked())
        // preCheckAgreement=false leaves the box unticked.
        config("preCheckAgreement" to false)
        assertFalse(ticked())
        config("preCheckAgreement" to true, "review" to true)
        assertTrue(ticked())
        // This channel leaves the box unticked even with preCheckAgreement and review both true.
        channel("vivo_1")
        assertFalse(ticked())
        // Under default config this channel also starts unticked, unlike the default channel.
        channel("hw_1")
        config()
        assertFalse(ticked())
        // Another channel starts ticked under default config.
        channel("yyb_1")
        assertTrue(ticked())
        // A stored local_review flag unticks the box; tapping the agreement view ticks it.
        Pref.edit().putBoolean("local_review", true).commit()
        val login = open<LoginActivity>()
        assertFalse(login.findViewById<CheckBox>(R.id.agree_rb).isChecked)
        login.tap(R.id.agreementView)
        assertTrue(login.findViewById<CheckBox>(R.id.agree_rb).isChecked)
    }

    @Test
    fun newUserGetsKeyThenLogsInAndGoesToGame() {
        val login = open<LoginActivity>()
        login.tap(R.id.iv_login)
        waitUntil { login.isFinishing }
        // A new user first requests an access key and then logs in with it: exactly these two
        // requests, in this order.
        assertEquals(listOf("/production/user/accessKey", "/production/user/login"), server.requests)
        // The issued key saved in Pref must be 36 characters long.
        assertEquals(36, Pref.getString("accessKey", null)!!.length)
        assertFalse(App.isAnonymous())
        assertEquals(AppActivity::class.java.name, nextStarted()!!.component!!.className)
        // The screen holds an animation while it is alive.
        assertNotNull(login.anim)
        // Destroyed by hand so the release of anim can be checked. Removing it from opened keeps
        // stopServer from destroying it a second time.
        opened.removeLast().pause().stop().destroy()
        assertNull(login.anim)
    }

    @Test
    fun storedKeyLogsInAtOnceAndCanGoBackOnlyCloses() {
        App.user().putAccessKey("stored-key").save()
        val login = open<LoginActivity>(withCanGoBack())
        login.tap(R.id.iv_login)
        // The loading view shows while the request runs and hides once it ends.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.loading).visibility)
        waitUntil { login.isFinishing }
        // A stored key skips the key request.
        assertEquals(listOf("/production/user/login"), server.requests)
        assertEquals(View.GONE, login.findViewById<View>(R.id.loading).visibility)
        assertFalse(App.isAnonymous())
        // With canGoBack the screen only finishes; no game activity is started.
        assertNull(nextStarted())
    }

    @Test
    fun keyRequestFailureToastsAndStaysLoggedOut() {
        // A stopped server makes the key request fail, so the failure toast appears and the screen
        // stays.
        server.stop()
        val login = open<LoginActivity>()
        login.tap(R.id.iv_login)
        waitUntil { lastToast() == "登录失败，请重试" }
        assertFalse(login.isFinishing)
        assertTrue(App.isAnonymous())
    }

    @Test
    fun answerWithoutKeyStillLogsInAndReportsError() {
        // The server answers without a key. Login still completes, and exactly one HitReporter log
        // ending in "regist error" is expected.
        server.issueKeys = false
        val login = open<LoginActivity>()
        login.tap(R.id.iv_login)
        waitUntil { login.isFinishing }
        assertFalse(App.isAnonymous())
        assertTrue(ShadowLog.getLogsForTag("HitReporter").single().msg.endsWith("regist error"))
    }

    @Test
    fun untickedBoxAsksInDialogWhoseLinksAndAgreeWork() {
        config("preCheckAgreement" to false)
        val login = open<LoginActivity>()
        login.tap(R.id.iv_login)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog message is a Spanned whose clickable spans are the user agreement link and
        // then the privacy link.
        val message = dialog.findViewById<TextView>(android.R.id.message).text as Spanned
        val links = message.getSpans(0, message.length, ClickableSpan::class.java)
        links[0].onClick(login.window.decorView)
        assertEquals(AgreementUrls.userAgreementUrl(), nextStarted()!!.getStringExtra("url"))
        links[1].onClick(login.window.decorView)
        assertEquals(AgreementUrls.privacyUrl(), nextStarted()!!.getStringExtra("url"))
        // Agreeing in the dialog ticks the box and goes on to log in.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { login.isFinishing }
        assertTrue(login.findViewById<CheckBox>(R.id.agree_rb).isChecked)
        assertFalse(App.isAnonymous())
    }

    @Test
    fun hintLoginShowsHintAndNeedsTheBox() {
        // hintLogin shows a separate hint button and swaps the image on the login button.
        config("hintLogin" to true, "preCheckAgreement" to false)
        val login = open<LoginActivity>()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.login_hint).visibility)
        assertEquals(R.drawable.icon_mhjh, shadowOf(login.findViewById<ImageView>(R.id.iv_login).drawable).createdFromResId)
        // With the box unticked, the hint button shows a toast asking the user to agree instead of
        // logging in.
        login.tap(R.id.login_hint)
        assertEquals("请阅读并勾选同意《用户协议》和《隐私政策》~", lastToast())
        login.tap(R.id.agreementView)
        login.tap(R.id.login_hint)
        waitUntil { login.isFinishing }
        assertFalse(App.isAnonymous())
    }

    @Test
    fun agreementLinksOpenBrowserWithTitleAndAreTracked() {
        val login = open<LoginActivity>()
        // Default config hides the hint button.
        assertEquals(View.GONE, login.findViewById<View>(R.id.login_hint).visibility)
        login.tap(R.id.tv_user_agreement)
        val first = nextStarted()!!
        // The user agreement title is a fixed string, while the privacy title comes from
        // AgreementUrls.
        assertEquals("用户协议", first.getStringExtra("title"))
        login.tap(R.id.tv_privacy_url)
        assertEquals(AgreementUrls.privacyTitle(), nextStarted()!!.getStringExtra("title"))
        assertEquals(2, ShadowLog.getLogsForTag("Analytics").count { it.msg.startsWith("event 登录/") })
        // Opening BrowserActivity with the first intent must load the agreement URL in its
        // WebView.
        val page = open<BrowserActivity>(first)
        assertEquals(AgreementUrls.userAgreementUrl(), shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun backClosesWithCanGoBackElseTwoQuickPressesExit() {
        val back = open<LoginActivity>(withCanGoBack())
        // With canGoBack, a single back press finishes the screen.
        back.onBackPressed()
        assertTrue(back.isFinishing)

        val other = open<AboutActivity>()
        val entry = open<LoginActivity>()
        // Without canGoBack, the first press only shows a toast asking for a second press to exit.
        entry.onBackPressed()
        assertEquals("再按一次返回退出应用", lastToast())
        // The wait of 1001 ms outlasts the double-press window, so this press starts a new window
        // and does not exit.
        Thread.sleep(1001)
        entry.onBackPressed()
        assertFalse(entry.isFinishing)
        // A press right after exits, which finishes every open activity, including the
        // AboutActivity opened earlier.
        entry.onBackPressed()
        assertTrue(entry.isFinishing)
        assertTrue(other.isFinishing)
    }
}
