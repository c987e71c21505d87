/*
 * Profile and settings screen: it shows the account, the sound and danmaku switches, the invite,
 * agreement and cache actions, and logout or account deletion. Callers open it through one of the
 * two start overloads, and onCreate copies the level extras into fields that setupViews uses to
 * decide whether the level label can be tapped. Every onResume fetches the account and rebinds the
 * avatar, nickname and logout label. onCreate runs one version check, which stores a newer version
 * and shows the red dot; onUpdateClick reuses that stored version or fetches again. Every network
 * call subscribes with the shared disposable.
 */
package com.alverex.qzttxzk.about_cocos.pager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.base.glide.ImageCacheHelper
import com.android.base.helper.BackgroundTask
import com.android.base.helper.ClipboardHelper
import com.android.base.helper.Pref
import com.android.base.helper.TaskRunner
import com.android.base.helper.ToastUtil
import com.android.base.helper.ViewHelper
import com.android.base.helper.download.DownloadConfig
import com.android.base.net.exception.ApiException
import com.android.base.view.RadiusImageView
import com.alverex.qzttxzk.R
import com.alverex.qzttxzk.about_cocos.base.BaseActivity
import com.alverex.qzttxzk.about_cocos.pager.login.LoginActivity
import com.alverex.qzttxzk.about_cocos.view.ActionBarView
import com.alverex.qzttxzk.account.helper.AccountManager
import com.alverex.qzttxzk.application.App
import com.alverex.qzttxzk.core.helper.AgreementUrls
import com.alverex.qzttxzk.data.helper.DataCacheManager
import com.alverex.qzttxzk.data.helper.stats.Analytics
import com.alverex.qzttxzk.feature.ad.controller.AdController
import com.alverex.qzttxzk.net.observer.ApiObserver
import com.alverex.qzttxzk.net.service.ApiService
import com.alverex.qzttxzk.remote.model.VmAccount
import com.alverex.qzttxzk.remote.model.VmConf
import com.alverex.qzttxzk.remote.model.VmVersion
import com.alverex.qzttxzk.support_tech.browser.BrowserActivity
import com.alverex.qzttxzk.utils.SessionManager
import com.alverex.qzttxzk.utils.ShareUtils
import org.cocos2dx.javascript.bridge.Plugin
import java.io.File

/**
 * @description 个人中心：包含播放设置/退出登录/版本号
 */
class MineActivity : BaseActivity() {

    /**
     * The plain overload sends no extras, so onCreate falls back to 0 for every level field and to
     * -1 for progressNew.
     */
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MineActivity::class.java))
        }
        @JvmStatic
        fun start(context: Context,userLevel:Int,isShowProgress: Int,progress: Int,curExpe:Int,progressNew:Int) {
            val intent = Intent(context, MineActivity::class.java)
            intent.putExtra("userLevel",userLevel)
            intent.putExtra("isShowProgress",isShowProgress)
            intent.putExtra("progress",progress)
            intent.putExtra("progressNew",progressNew)
            intent.putExtra("curExpe",curExpe)
            context.startActivity(intent)
        }
    }

    // 登录状态
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * These views are nullable because findView results are cast with as?-style nullable casts;
     * code that uses them either null-checks them or calls them safely.
     */
    private var avatarView: RadiusImageView? = null
    private var nicknameView: TextView? = null
    private var vipLevelView: TextView? = null

    // 广告容器
    private var vAdParent: ViewGroup? = null
    private var adController: AdController? = null

    // 退出登录
    private var logoutView: TextView? = null

    private var backButton: View? = null

    // 版本更新的数据
    private var latestVersion: VmVersion? = null
    /**
     * Hidden until checkVersion receives a version that reports hasNewVersion.
     */
    private var updateRedDot: ImageView? = null


    /**
     * Filled from the intent extras in onCreate; progressNew defaults to -1 while the others
     * default to 0.
     */
    var userLevel =0
    var isShowProgress =0
    var levelProgress =0
    var curExpe =0
    var progressNew =-1
    var levelTextView:TextView ?=null

    var canClick = true

    override fun getLayoutId() = R.layout.activity_mine

    /**
     * Binds the views and sets up pull-to-refresh, which calls onRefresh and so loadAccount.
     */
    override fun initViews() {
        swipeRefreshLayout = findView(R.id.swipeRefreshLayout) as SwipeRefreshLayout?
        swipeRefreshLayout?.setColorSchemeResources(R.color.colorPrimary)
        swipeRefreshLayout?.setOnRefreshListener { onRefresh() }
        avatarView = findView(R.id.imgPortrait) as RadiusImageView?
        nicknameView = findView(R.id.tvNickname) as TextView?
        avatarView?.setOnClickListener { onAvatarClick(it) }
        nicknameView?.setOnClickListener { onNicknameClick(it) }

        // backButton and levelTextView must be assigned before setupViews runs, because setupViews
        // attaches listeners to them and sets the level text; if they were found afterwards, those
        // calls would hit null.
        backButton = findViewById(R.id.layoutLeft)
        levelTextView = findViewById(R.id.tv_right_root_mine)

        val actionBar = findView(R.id.actionBar) as ActionBarView?
        actionBar?.run {
            // The action bar's back arrow only finishes the screen, the same as the left back
            // button.
            withTitle("个人中心")?.withBackListener { onTitleBackClick(it) }
        }
        setupViews()
        updateRedDot = findViewById(R.id.imgRedPoint)
    }


    private fun onTitleBackClick(v: View) {
       finish()
    }

    /**
     * requestWindowFeature must run before any content view is set, so the window setup and the
     * extras reading are placed ahead of super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //取消标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //取消状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        userLevel = intent.getIntExtra("userLevel",0)
        isShowProgress = intent.getIntExtra("isShowProgress",0)
        progressNew = intent.getIntExtra("progressNew",-1)
        levelProgress = intent.getIntExtra("progress",0)
        curExpe = intent.getIntExtra("curExpe",0)
        super.onCreate(savedInstanceState)
        // Runs once per creation, unlike loadAccount, which runs on every onResume.
        checkVersion()
    }

    @SuppressLint("SetTextI18n", "UseSwitchCompatOrMaterialCode")
    private fun setupViews() {
        // The level label gets its text and click action only for a non-anonymous user whose
        // isShowProgress is 1. For example, with userLevel 5 it reads "5级", and tapping it opens
        // the upgrade view and closes this screen.
        if(App.isAnonymous() || isShowProgress!=1){
            ViewHelper.refreshVisibility(levelTextView)
        }else{
            ViewHelper.refreshVisibility(levelTextView)
            levelTextView?.text = "${userLevel}级"
            levelTextView?.setOnClickListener {
                openUpgradeAndFinish(it)
            }

        }

        ViewHelper.refreshVisibility(levelTextView)
        vAdParent = findView(R.id.vgAdParent) as ViewGroup?
        vipLevelView = findView(R.id.tvVipLevel) as TextView?
        findView(R.id.invite)?.setOnClickListener { copyInviteCode(it) }
        // Both invite rows copy App.userId() as the invite code; this one also opens the share
        // flow.
        findView(R.id.invite_code)?.setOnClickListener { inviteFriend(it) }
        findViewById<TextView>(R.id.version_name)?.run { text = "V1.0.0" }
        val llQqLayout = findView(R.id.llQqLayout) as ViewGroup?
        (findView(R.id.tv_qq) as TextView?)?.run { text = "官方QQ群:${VmConf.instance().qq}" }
        // Tapping the QQ row shares VmConf's helpUrl, not the QQ number shown in the label.
        llQqLayout?.setOnClickListener {
            joinQqGroup(it)
        }
        findView(R.id.clear_cache)?.setOnClickListener { onClearCacheClick(it) }
        findView(R.id.update)?.setOnClickListener { onUpdateButtonClick(it) }
        backButton?.setOnClickListener { onBackClick(it) }
        findView(R.id.userAgreement)?.setOnClickListener { openUserAgreement(it) }
        findView(R.id.userAgreementText)?.setOnClickListener { openUserAgreementPage(it) }
        findView(R.id.privacyPolicyText)?.setOnClickListener { openPrivacyPolicy(it) }
        findView(R.id.aboutPageText)?.setOnClickListener { openAboutPage(it) }
        findView(R.id.cancel_account)?.setOnClickListener { onCancelAccountClick(it) }
        logoutView = findView(R.id.tvLogout) as TextView?
        logoutView?.setOnClickListener { onLogoutClick(it) }

        // Both views must exist before EasterAggActivity.bindTouchListeners is called with them.
        val easterStart = findView(R.id.tvVersion)
        val easterEnd = findView(R.id.tvLeftProgramId)
        if (easterStart != null && easterEnd != null) {
            EasterAggActivity.bindTouchListeners(this, easterStart, easterEnd)
        }

        // The initial icon of each switch comes from the same Pref key and default that its toggle
        // method reads, so the two must stay in step. Music, sound effects and danmaku default to
        // on.
        val musicSwitchOn = Pref.getBoolean("background_music", true)
        val backgroundMusicView = findView(R.id.background_music) as ImageView?
        backgroundMusicView?.setImageResource(if (musicSwitchOn) R.drawable.switch_on else R.drawable.switch_off)
        backgroundMusicView?.setOnClickListener { toggleBackgroundMusic(backgroundMusicView,it) }

        val soundEffectSwitchOn = Pref.getBoolean("sound_effect", true)
        val soundEffectView = findView(R.id.sound_effect) as ImageView?
        soundEffectView?.setImageResource(if (soundEffectSwitchOn) R.drawable.switch_on else R.drawable.switch_off)
        soundEffectView?.setOnClickListener { toggleSoundEffect(soundEffectView,it) }

        val bulletScreenSwitchOn = Pref.getBoolean("bullet_screen", true)
        val bulletScreenView = findView(R.id.bullet_screen) as ImageView?
        bulletScreenView?.setImageResource(if (bulletScreenSwitchOn) R.drawable.switch_on else R.drawable.switch_off)
        bulletScreenView?.setOnClickListener { toggleBulletScreen(bulletScreenView,it) }


        // Personalized push defaults to off, unlike the other three switches.
        val personalRecommendPushOn = Pref.getBoolean("personal_recommend_push", false)
        val personalRecommendPush = findView(R.id.personal_recommend_push) as ImageView?
        personalRecommendPush?.setImageResource(if (personalRecommendPushOn) R.drawable.switch_on else R.drawable.switch_off)

        personalRecommendPush?.setOnClickListener { togglePersonalRecommendPush(personalRecommendPush,it) }
    }

    // 背景音乐
    private fun toggleBackgroundMusic(backgroundMusic: ImageView?,view: View) {
        val switchOn = Pref.getBoolean("background_music", true)
        Pref.edit().putBoolean("background_music", !switchOn).apply()
        backgroundMusic?.setImageResource(if (!switchOn) R.drawable.switch_on else R.drawable.switch_off)
        Plugin.setBackgroundMusic(!switchOn)
    }

    // 音效
    private fun toggleSoundEffect(soundEffect: ImageView?,view: View) {
        val switchOn = Pref.getBoolean("sound_effect", true)
        Pref.edit().putBoolean("sound_effect", !switchOn).apply()
        soundEffect?.setImageResource(if (!switchOn) R.drawable.switch_on else R.drawable.switch_off)
        Plugin.setSoundEffect(!switchOn)
    }


    // 弹幕
    private fun toggleBulletScreen(imgBulletScreen: ImageView?,view: View) {
        val switchOn = Pref.getBoolean("bullet_screen", true)
        Pref.edit().putBoolean("bullet_screen", !switchOn).apply()
        imgBulletScreen?.setImageResource(if (!switchOn) R.drawable.switch_on else R.drawable.switch_off)
        Plugin.setBulletScreen(!switchOn)
    }

    // 个性化推荐的消息推送
    private fun togglePersonalRecommendPush(imgPersonalRecommendPush: ImageView?,view: View) {
        val switchOn = Pref.getBoolean("personal_recommend_push", false)
        imgPersonalRecommendPush?.setImageResource(if (!switchOn) R.drawable.switch_on else R.drawable.switch_off)
        Pref.edit().putBoolean("personal_recommend_push", !switchOn).apply()
    }

    // 打开升级界面
    private fun openUpgradeAndFinish(view: View) {
        Plugin.callJsFunction("openUpgradeView", "")
        finish()
    }

    // 邀请码
    private fun copyInviteCode(view: View) {
        ClipboardHelper.copy(App.userId())
        ToastUtil.toast("已复制邀请码")
        Analytics.trackEvent("我的", "复制邀请码")
    }

    // 邀请码
    private fun inviteFriend(view: View) {
        ClipboardHelper.copy(App.userId())
        ToastUtil.toast("已复制邀请码")
        Analytics.trackEvent("我的", "邀请好友")
        Plugin.callJsFunction("openWechatShare", "")
        finish()
    }

    // 帮助
    private fun joinQqGroup(view: View) {
        val helpUrl = VmConf.instance().helpUrl
        // With a null helpUrl nothing is shared, but the help event is still tracked.
        if(helpUrl!=null){
            ShareUtils.shareText(this@MineActivity, helpUrl)
        }
        Analytics.trackEvent("我的", "帮助")
    }

    // 清理缓存
    private fun onClearCacheClick(view: View) {
        clearCache()
    }

    private fun onUpdateButtonClick(view: View) {
        onUpdateClick()
    }

    // 返回
    private fun onBackClick(view: View){
        finish()
    }

    // 跳转到协议页面
    private fun openUserAgreement(view: View){
        BrowserActivity.start(this,AgreementUrls.userAgreementUrl())
    }

    // 跳转到用户协议
    private fun openUserAgreementPage(view: View){
        BrowserActivity.start(this,AgreementUrls.userAgreementUrl())
        Analytics.trackEvent("我的", "用户协议")
    }

    // 跳转到隐私政策
    private fun openPrivacyPolicy(view: View){
        BrowserActivity.start(this,AgreementUrls.privacyUrl())
        Analytics.trackEvent("我的", "隐私政策")
    }

    // 跳转到关于界面
    private fun openAboutPage(view: View){
        startActivity(AboutActivity::class.java)
        Analytics.trackEvent("我的", "关于")
    }

    // 注销账户
    private  fun onCancelAccountClick(view: View) {
        // Deletion only proceeds through runIfLoggedIn; the analytics event is recorded whether or
        // not the user is logged in.
        AccountManager.runIfLoggedIn(this) { cancelAccount() }
        Analytics.trackEvent("我的", "注销账户")
    }

    /**
     * On success the local session is cleared with App.logout and then the app exits; failures go
     * to ApiObserver's default handling. The "注销" event is tracked as soon as the request is
     * subscribed, before any result arrives.
     */
    private fun cancelAccount() {
        ApiService.deleteAccount()
            .subscribe(object : ApiObserver<Any>(disposable) {
                override fun onFailure(ex: ApiException) {
                    super.onFailure(ex)
                }

                override fun onSuccess(data: Any?) {
                    App.logout()
                    SessionManager.exitApp()
                }
            })
        Analytics.trackEvent("我的", "注销")
    }


    // 退出登录
    private fun onLogoutClick(view: View) {
        // An anonymous user sees "登录" on this button (set in updateUserInfo), so a tap opens the
        // login screen instead of logging out.
        if (App.isAnonymous()) {
            LoginActivity.start(this)
        } else {
            AccountManager.logout(this)
        }
        Analytics.trackEvent("我的", "退出登录")
    }

    private fun loadAccount() {
        ApiService.fetchAccount()
            .subscribe(object : ApiObserver<VmAccount>(disposable) {
                // Shows the spinner when the request starts, so both automatic loads from onResume
                // and pull-to-refresh display it; success and failure both clear it.
                override fun onBefore() {
                    swipeRefreshLayout?.isRefreshing = true
                }

                // The spinner is cleared before a null account returns. The user id and token are
                // saved before the views are rebound.
                override fun onSuccess(account: VmAccount?) {
                    swipeRefreshLayout?.isRefreshing = false
                    account ?: return
                    App.user().saveUserId(account.userId).saveToken(account.token)
                    updateUserInfo(account)
                }

                override fun onFailure(ex: ApiException) {
                    super.onFailure(ex)
                    swipeRefreshLayout?.isRefreshing = false
                }
            })
    }

    /**
     * The fields are copied into locals so that the null check smart-casts them. Binding happens
     * only when all three views exist.
     */
    private fun updateUserInfo(account: VmAccount) {
        val avatarView = this.avatarView
        val nicknameView = this.nicknameView
        val vipTextView = this.vipLevelView
        if (avatarView != null && nicknameView != null && vipTextView != null) {
            App.user().bindAvatar(avatarView)
                .bindNickname(nicknameView)
                .bindVipLevel(vipTextView)
        }

        // Runs after binding, so for an anonymous user the nickname bound from App.user() is
        // overwritten with "游客".
        if (App.isAnonymous()) {
            nicknameView?.text = "游客"
            logoutView?.text = "登录"
        } else {
            logoutView?.text = "退出登录"
        }
    }

    private fun onRefresh() {
        loadAccount()
    }

    private fun onAvatarClick(v: View) {
        checkAnonymous()
    }

    private fun onNicknameClick(v: View) {
        checkAnonymous()
    }

    private fun checkAnonymous() {
        App.isAnonymous()
    }


    // 清理
    class ClearCacheTask : BackgroundTask() {
        override fun execute() {
            //清除图片磁盘
            val filePath = Environment.getExternalStorageDirectory()
                .toString() + File.separator + DownloadConfig.downloadDir
            ImageCacheHelper.getInstance().clearDiskCache(filePath, false)
        }
    }

    // 清理
    private fun clearCache() {
        // The image memory cache and DataCacheManager are cleared right away, while the image disk
        // cache is handed to TaskRunner. The success toast does not wait for that task to finish.
        ImageCacheHelper.getInstance().clearMemory()
        //清除图片磁盘
        TaskRunner.run(ClearCacheTask())
        DataCacheManager.clearMemory()
        DataCacheManager.clearDisk()
        ToastUtil.toast("清除成功")
        Analytics.trackEvent("我的", "清除缓存")
    }

    // 程序更新
    private fun checkVersion() {
        // Failures are ignored, and latestVersion is only set when the server reports a newer
        // version, so a null or same version leaves the red dot hidden.
        ApiService.fetchVersion()
            .subscribe(object : ApiObserver<VmVersion>(disposable) {
                override fun onSuccess(version: VmVersion?) {
                    if (version != null && version.hasNewVersion()) {
                        latestVersion = version
                        updateRedDot?.visibility = View.VISIBLE
                    }
                }

                override fun onFailure(ex: ApiException) {
                }
            })
    }

    /**
     * A version cached by checkVersion opens the dialog at once. Otherwise a fresh fetch either
     * shows the dialog or reports being up to date; this result is not stored in latestVersion.
     */
    private fun onUpdateClick() {
        val version = latestVersion
        if (version != null) {
            version.showUpdateDialog(this)
        } else {
            ToastUtil.toast("正在检查更新……")
            ApiService.fetchVersion()
                .subscribe(object : ApiObserver<VmVersion>(disposable) {
                    override fun onSuccess(version: VmVersion?) {
                        if (version != null && version.hasNewVersion()) {
                            version.showUpdateDialog(this@MineActivity)
                        } else {
                            ToastUtil.toast("当前已是最新版本~")
                        }
                    }

                    override fun onFailure(ex: ApiException) {
                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adController?.release()
    }

    override fun onResume() {
        super.onResume()
        // Reloading the account on every resume keeps the nickname and the login/logout label
        // current after returning from other screens.
        loadAccount()
        Analytics.trackPageView("我的")
    }
}
