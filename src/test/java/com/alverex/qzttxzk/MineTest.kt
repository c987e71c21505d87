/*
 * Tests for MineActivity. They cover fetching the account on resume and on pull-to-refresh, the
 * guest display, the level label, invite copy and share, the group row, cache clearing, the update
 * check, the agreement and about links, account deletion, logout, the sound and push switches, a
 * hidden touch sequence that opens the debug page, and the close buttons. Several taps hand an
 * action to the game by recording a JS bridge script and finishing the page.
 */
package com.alverex.qzttxzk

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.base.glide.ImageCacheHelper
import com.android.base.helper.Pref
import com.android.base.helper.download.DownloadConfig
import com.alverex.qzttxzk.about_cocos.pager.AboutActivity
import com.alverex.qzttxzk.about_cocos.pager.EasterAggActivity
import com.alverex.qzttxzk.about_cocos.pager.MineActivity
import com.alverex.qzttxzk.about_cocos.pager.SplashActivity
import com.alverex.qzttxzk.about_cocos.pager.login.LoginActivity
import com.alverex.qzttxzk.application.App
import com.alverex.qzttxzk.core.helper.AgreementUrls
import com.alverex.qzttxzk.data.helper.DataCacheManager
import com.alverex.qzttxzk.remote.model.VmConf
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class MineTest : AppTest() {
    /**
     * Both are getters rather than stored values: Robolectric builds a new application for each
     * test, and AppTest clears the script list before each one.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val scripts get() = Cocos2dxJavascriptJavaBridge.scripts

    private fun MineActivity.tap(id: Int) = findViewById<View>(id).performClick()

    private fun MineActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun MineActivity.refreshing() = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing

    /**
     * The avatar counts as shown once the image view holds a BitmapDrawable.
     */
    private fun MineActivity.avatarShown() = findViewById<ImageView>(R.id.imgPortrait).drawable is BitmapDrawable

    /**
     * Returns the text of the first item in the primary clip, and fails if nothing was copied.
     */
    private fun clip() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    private fun startedClass() = nextStarted()!!.component!!.className

    @Test
    fun resumeAndPullFetchAccountWithSpinnerAndBindIt() {
        val id = logIn()
        val mine = open<MineActivity>()
        // Opening the page fetches the account with the spinner on, so the test waits for the
        // spinner to stop and the avatar to load.
        waitUntil { !mine.refreshing() && mine.avatarShown() }
        // The nickname is built from the user id.
        assertEquals("玩家$id", mine.text(R.id.tvNickname))
        assertEquals("VIP1", mine.text(R.id.tvVipLevel))
        val swipe = mine.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Reads the private mListener field by reflection and calls it, as a user's pull would.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(mine.refreshing())
        waitUntil { !mine.refreshing() }
        // Two account requests: one from resume and one from the pull.
        assertEquals(2, server.requests.count { it.endsWith("user/account") })
    }

    @Test
    fun anonymousUserIsShownAsGuest() {
        val mine = open<MineActivity>()
        waitUntil { !mine.refreshing() }
        // Without a login, the nickname shows the guest label.
        assertEquals("游客", mine.text(R.id.tvNickname))
    }

    @Test
    fun levelLabelOnlyForLoggedInWithProgressAndOpensUpgrade() {
        val game = open<AppActivity>()
        fun opened(showProgress: Int): MineActivity {
            // Starts the page from the game activity with level 7 and the given showProgress flag;
            // the other numbers are passed as they stand.
            MineActivity.start(game, 7, showProgress, 30, 120, -1)
            return open(nextStarted())
        }
        val guest = opened(1)
        // A guest never sees the level label, even with showProgress set to 1.
        assertEquals(View.GONE, guest.findViewById<View>(R.id.tv_right_root_mine).visibility)
        waitUntil { !guest.refreshing() }
        logIn()
        // A logged-in user with showProgress 0 does not see it either.
        assertEquals(View.GONE, opened(0).findViewById<View>(R.id.tv_right_root_mine).visibility)
        val mine = opened(1)
        assertEquals("7级", mine.text(R.id.tv_right_root_mine))
        // The tap sends a single openUpgradeView script to the game and closes the page.
        mine.tap(R.id.tv_right_root_mine)
        assertTrue(scripts.single().contains("openUpgradeView"))
        assertTrue(mine.isFinishing)
    }

    @Test
    fun inviteCopiesUserIdAndInviteFriendSharesInGame() {
        val id = logIn()
        val mine = open<MineActivity>()
        // invite copies the user id as the invite code and shows a toast, leaving the page open;
        // invite_code instead sends a share script and closes the page.
        mine.tap(R.id.invite)
        assertEquals(id, clip())
        assertEquals("已复制邀请码", lastToast())
        assertFalse(mine.isFinishing)
        mine.tap(R.id.invite_code)
        assertTrue(scripts.single().contains("openWechatShare"))
        assertTrue(mine.isFinishing)
    }

    @Test
    fun qqRowShowsGroupAndSharesHelpUrlWhenThereIsOne() {
        // qq and helpUrl in remote config fill the row label and the text of the share. The share
        // intent sits inside the started intent's EXTRA_INTENT, as a chooser wraps it.
        VmConf.update(VmConf(JSONObject().put("qq", "123").put("helpUrl", "http://127.0.0.1/help")))
        val mine = open<MineActivity>()
        assertEquals("官方QQ群:123", mine.text(R.id.tv_qq))
        mine.tap(R.id.llQqLayout)
        val share = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("http://127.0.0.1/help", share.getStringExtra(Intent.EXTRA_TEXT))
        // Without helpUrl, tapping the row starts nothing.
        VmConf.update(VmConf())
        open<MineActivity>().tap(R.id.llQqLayout)
        assertNull(nextStarted())
    }

    @Test
    fun clearCacheEmptiesImageAndDataCaches() {
        logIn()
        // Running the splash screen fills the data cache with config, which clear_cache must
        // remove.
        open<SplashActivity>().also { waitUntil { it.isFinishing } }
        ImageCacheHelper.getInstance().clearMemory() // an earlier test's avatar load may have landed here
        val mine = open<MineActivity>()
        waitUntil { mine.avatarShown() }
        val dir = File(Environment.getExternalStorageDirectory(), DownloadConfig.downloadDir)
        // The avatar load must leave exactly one file in the download directory.
        assertEquals(1, dir.list()!!.size)
        mine.tap(R.id.clear_cache)
        assertEquals("清除成功", lastToast())
        // The files may be deleted after the toast appears, hence waitUntil; once they are gone,
        // the cached config entry must be gone too.
        waitUntil { dir.list()!!.isEmpty() }
        assertNull(DataCacheManager.get("config"))
        val again = open<MineActivity>()
        waitUntil { again.avatarShown() }
        // A second page downloads the avatar again, which shows the image cache was emptied.
        assertEquals(2, server.requests.count { it.endsWith("avatar.png") })
    }

    @Test
    fun newerServerVersionShowsRedDotAndUpdateDialog() {
        // A server version above the app's makes the red dot appear after the check that runs on
        // opening, and the update row then opens a dialog.
        server.latestVersion = "1.2.0"
        val mine = open<MineActivity>()
        waitUntil { mine.findViewById<View>(R.id.imgRedPoint).visibility == View.VISIBLE }
        mine.tap(R.id.update)
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }

    @Test
    fun sameVersionSaysItIsTheLatest() {
        val mine = open<MineActivity>()
        // Waits for the check made on opening to reach the server before the manual tap.
        waitUntil { server.requests.any { it.endsWith("app/version") } }
        mine.tap(R.id.update)
        assertEquals("正在检查更新……", lastToast())
        waitUntil { lastToast() == "当前已是最新版本~" }
        assertEquals(View.GONE, mine.findViewById<View>(R.id.imgRedPoint).visibility)
        // An equal version shows no red dot and no dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun agreementAndAboutRowsOpenTheirPages() {
        val mine = open<MineActivity>()
        mine.tap(R.id.userAgreement)
        assertEquals(AgreementUrls.userAgreementUrl(), nextStarted()!!.getStringExtra("url"))
        // The user agreement has two entry points, and both open the same URL.
        mine.tap(R.id.userAgreementText)
        assertEquals(AgreementUrls.userAgreementUrl(), nextStarted()!!.getStringExtra("url"))
        mine.tap(R.id.privacyPolicyText)
        assertEquals(AgreementUrls.privacyUrl(), nextStarted()!!.getStringExtra("url"))
        mine.tap(R.id.aboutPageText)
        assertEquals(AboutActivity::class.java.name, startedClass())
    }

    @Test
    fun cancelAccountDeletesItOnServerAndExits() {
        logIn()
        val mine = open<MineActivity>()
        waitUntil { !mine.refreshing() }
        // A logged-in deletion sends user/delete as the last request, logs out and closes the
        // page.
        mine.tap(R.id.cancel_account)
        waitUntil { mine.isFinishing }
        assertEquals("/production/user/delete", server.requests.last())
        assertTrue(App.isAnonymous())
    }

    @Test
    fun anonymousCancelLogsInFirstThenDeletes() {
        val mine = open<MineActivity>()
        waitUntil { !mine.refreshing() }
        // A guest is first sent to login with canGoBack. Logging in there completes the deletion
        // and closes the MineActivity that is still open.
        mine.tap(R.id.cancel_account)
        val toLogin = nextStarted()!!
        assertTrue(toLogin.getBooleanExtra("canGoBack", false))
        val login = open<LoginActivity>(toLogin)
        login.findViewById<View>(R.id.iv_login).performClick()
        waitUntil { mine.isFinishing }
        assertEquals("/production/user/delete", server.requests.last())
        assertTrue(App.isAnonymous())
    }

    @Test
    fun logoutBringsLoginAndAnonymousGetsLogin() {
        val guest = open<MineActivity>()
        waitUntil { !guest.refreshing() }
        // A guest's logout only opens login with canGoBack.
        guest.tap(R.id.tvLogout)
        assertTrue(nextStarted()!!.getBooleanExtra("canGoBack", false))
        logIn()
        val mine = open<MineActivity>()
        // A logged-in logout clears the user, closes the page and opens login without canGoBack,
        // so back there exits the app rather than just closing.
        mine.tap(R.id.tvLogout)
        assertTrue(App.isAnonymous())
        assertTrue(mine.isFinishing)
        val toLogin = nextStarted()!!
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)
        assertFalse(toLogin.getBooleanExtra("canGoBack", true))
    }

    @Test
    fun switchesFlipValueAndIconAndTellTheGameButPushOnlyFlips() {
        val mine = open<MineActivity>()
        // Each sound switch starts on; one click turns it off, stores false, shows the off icon
        // and sends a setter script with "false".
        listOf(R.id.background_music to "background_music", R.id.sound_effect to "sound_effect", R.id.bullet_screen to "bullet_screen")
            .forEach { (id, key) ->
                val view = mine.findViewById<ImageView>(id)
                view.performClick()
                assertFalse(Pref.getBoolean(key, true))
                assertEquals(R.drawable.switch_off, shadowOf(view.drawable).createdFromResId)
            }
        // The scripts are compared exactly, in click order.
        assertEquals(listOf("setBackgroundMusic", "setSoundEffect", "setBulletScreen").map { "window.$it && window.$it(\"false\")" }, scripts)
        val push = mine.findViewById<ImageView>(R.id.personal_recommend_push)
        // The push switch starts off and flips to on, but sends no script: the count stays at
        // three.
        push.performClick()
        assertTrue(Pref.getBoolean("personal_recommend_push", false))
        assertEquals(R.drawable.switch_on, shadowOf(push.drawable).createdFromResId)
        assertEquals(3, scripts.size)
    }

    @Test
    fun versionThenProgramIdWithinThreeSecondsOpensDebugPage() {
        val mine = open<MineActivity>()
        // A single ACTION_DOWN event with zeroed times and coordinates is the touch the page
        // reacts to.
        fun touch(id: Int) = mine.findViewById<View>(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        touch(R.id.tvVersion)
        // Touching the version and then the program id within the time window opens the debug
        // page.
        touch(R.id.tvLeftProgramId)
        assertEquals(EasterAggActivity::class.java.name, startedClass())
        touch(R.id.tvVersion)
        // Waiting three seconds puts the second touch outside the window, so nothing starts.
        Thread.sleep(3000)
        touch(R.id.tvLeftProgramId)
        assertNull(nextStarted())
    }

    @Test
    fun actionBarBackAndLayoutLeftClose() {
        val first = open<MineActivity>()
        // The action bar's first child acts as back, and layoutLeft also closes the page.
        first.findViewById<ViewGroup>(R.id.actionBar).getChildAt(0).performClick()
        assertTrue(first.isFinishing)
        val second = open<MineActivity>()
        second.tap(R.id.layoutLeft)
        assertTrue(second.isFinishing)
    }
}
