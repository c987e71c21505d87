/*
 * Shows the login screen and turns taps into calls on a LoginContext. The LoginContext drives the
 * login presenter, and the presenter answers through the ILoginView methods goMain, showLoading
 * and hideLoading. initViews reads the canGoBack extra, wires the click listeners and sets the
 * agreement checkbox default from AppState and VmConf, then creates the LoginContext and attaches
 * this activity to it. Every login path first requires the agreement box to be ticked; when it is
 * not, the login button opens an agreement dialog. One of that dialog's callbacks ticks the box
 * and continues the same login. The canGoBack flag decides whether goMain launches AppActivity and
 * whether back closes this screen or needs a double press to exit the app.
 */
package com.alverex.qzttxzk.about_cocos.pager.login

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.android.base.helper.LoadingHelper
import com.android.base.helper.ToastUtil
import com.android.base.helper.gone
import com.android.base.helper.invisible
import com.android.base.helper.visible
import com.alverex.qzttxzk.R
import com.alverex.qzttxzk.about_cocos.base.BaseActivity
import com.alverex.qzttxzk.account.helper.AccountManager
import com.alverex.qzttxzk.config.ChannelConfig
import com.alverex.qzttxzk.core.helper.AgreementUrls
import com.alverex.qzttxzk.core.helper.AppFinisher
import com.alverex.qzttxzk.core.helper.AppState
import com.alverex.qzttxzk.data.helper.stats.Analytics
import com.alverex.qzttxzk.remote.model.VmConf
import com.alverex.qzttxzk.support_tech.browser.BrowserActivity
import com.alverex.qzttxzk.utils.SessionManager
import org.cocos2dx.javascript.AppActivity

class LoginActivity : BaseActivity(), View.OnClickListener, ILoginView {

    /**
     * Stays null until loading() builds it; handleBack and onDestroy use safe calls, so they never
     * create one just to dismiss or release it.
     */
    private var loadingHelper: LoadingHelper? = null
    private var loadingContainer: ViewGroup? = null
    /**
     * Built in initViews with this activity's lifecycle, so it receives resume and destroy events
     * without this class forwarding them.
     */
    private var loginContext: LoginContext? = null

    /**
     * Read from the "canGoBack" intent extra and false when the extra is absent. When true, back
     * simply finishes and goMain does not start AppActivity.
     */
    private var canGoBack = false
    private var loginHint: TextView? = null
    private var agreeCheckBox: CheckBox? = null

    /**
     * Created lazily on first use. initViews must have set loadingContainer before this runs, or
     * the helper is built with a null container.
     */
    fun loading(): LoadingHelper {
        if (loadingHelper == null)
            loadingHelper = LoadingHelper.create(loadingContainer)
        return loadingHelper!!
    }

    override fun isBackEnabled(): Boolean {
        return false
    }

    /**
     * When canGoBack is false, AppActivity is started before finishing; when it is true, the
     * activity only finishes.
     */
    override fun goMain() {
        if (canGoBack.not()) {
            AppActivity.start(this)
        }

        finish()
    }

    override fun showLoading() {
        loading().display()
    }

    override fun hideLoading() {
        loading().dismiss()
    }

    /**
     * Every close path, including goMain and handleBack, goes through here, so AppFinisher is
     * always notified before the activity finishes.
     */
    override fun finish() {
        AppFinisher.onLoginFinish()
        super.finish()
    }

    override fun onBackPressed() {
        handleBack()
    }

    /**
     * Time of the previous back press in milliseconds. It starts at 0, so the first press lands
     * far outside the window and only shows the toast.
     */
    private var lastBackPressTime = 0L

    /**
     * Two presses at most DOUBLE_BACK_PERIOD apart exit the app. Presses at 5000 and 5800 ms are
     * 800 apart, so the second exits; presses at 5000 and 6200 ms are 1200 apart, so the second
     * only toasts again. The time is stored on every press, so each press opens a new window.
     */
    fun tryFinish() {
        val curTime = System.currentTimeMillis()
        if (curTime - lastBackPressTime <= DOUBLE_BACK_PERIOD) {
            SessionManager.exitApp()
        } else {
            ToastUtil.toast("再按一次返回退出应用")
        }
        lastBackPressTime = curTime
    }

    private fun handleBack() {
        loadingHelper?.dismiss()
        if (canGoBack)
            finish()
        else
            tryFinish()
    }

    override fun getLayoutId(): Int {
        // The second layout is chosen only when at least one layout flag is on and the channel is
        // not the default-login one. Both layouts are searched for the same view ids in initViews.
        return if ((AppState.useNewLayout() || AppState.useAltLayout()) && !ChannelConfig.isDefaultLogin()) {
            R.layout.activity_login2
        } else {
            R.layout.activity_login
        }
    }

    override fun initViews() {
        canGoBack = intent.getBooleanExtra("canGoBack", false)
        loadingContainer = findViewById(R.id.loading)
        val ivLogin = findViewById<ImageView>(R.id.iv_login)
        val tvUserAgreement = findViewById<TextView>(R.id.tv_user_agreement)
        val tvPrivacyUrl = findViewById<TextView>(R.id.tv_privacy_url)
        val agreementView = findViewById<TextView>(R.id.agreementView)
        agreeCheckBox = findViewById<CheckBox>(R.id.agree_rb)
        // Pre-ticked only when neither strict flag is set. If remote config is followed, manual
        // agreement must also be off and VmConf must allow pre-checking; otherwise only manual
        // agreement must be off. With isStrictReview true, for example, the box always starts
        // unticked.
        agreeCheckBox?.isChecked = !AppState.isStrictReview() && !AppState.isStrictChannel() && (if (AppState.followsRemoteConfig()) !AppState.needsManualAgree() && VmConf.instance().isPreCheckAgreement() else !AppState.needsManualAgree())
        loginHint = findViewById<TextView>(R.id.login_hint)
        val loginRes = when (AppState.isHintLogin()) {
            true -> R.drawable.icon_mhjh
            else -> R.drawable.ic_login_btn
        }
        ivLogin?.setImageResource(loginRes)
        // Tapping the agreement text toggles the box the same way tapping the box does.
        agreementView?.setOnClickListener {
            agreeCheckBox?.run {
                isChecked = !isChecked
            }
        }
        ivLogin?.setOnClickListener(this)
        ivLogin?.pulse()
        tvUserAgreement?.setOnClickListener(this)
        tvPrivacyUrl?.setOnClickListener(this)
        loginHint?.setOnClickListener(this)
        // Hidden first, then updateHintVisibility makes it visible or gone depending on the
        // hint-login flag.
        loginHint.invisible()
        updateHintVisibility()
        Analytics.trackPageView("登录")

        loginContext = LoginContext(lifecycle)
        loginContext?.attachView(this)
        // The login button is passed as the logo here; tv_logo goes to setupLogo instead.
        ivLogin?.let { adjustLogoMargin(it) }
        setupLogo(findViewById<ImageView>(R.id.tv_logo))
        setupCheckBox(findViewById(R.id.agree_rb))
    }

    /**
     * Holds the running pulse set or null; pulse, cancelAnim and onDestroy all go through it, so
     * there is at most one live set.
     */
    var anim: Animator? = null
    private fun cancelAnim() {
        anim?.run {
            // Listeners are removed before cancel, so no cancel or end callbacks run for a set
            // that is being discarded.
            removeAllListeners()
            cancel()
        }
        anim = null
    }

    /**
     * Scales 1.0 → 1.2 → 1.0 every 1500 ms and repeats forever, because each child has repeatCount
     * -1. Any earlier set is cancelled, so two never drive the same view, and onDestroy cancels it.
     */
    private fun View.pulse() {
        cancelAnim()
        val fromScale = 1.0f
        val toScale = 1.2f
        val w = ObjectAnimator.ofFloat(this, "scaleX", fromScale, toScale, fromScale)
        val h = ObjectAnimator.ofFloat(this, "scaleY", fromScale, toScale, fromScale)
        w.repeatCount = -1
        h.repeatCount = -1
        anim = AnimatorSet().apply {
            playTogether(w, h)
            duration = 1500

            // Cubic Bezier easing applied to each 1500 ms scale cycle.
            interpolator = PathInterpolator(0.32f, 0.06f, 0.66f, 0.9f)
            start()
        }
    }

    private fun adjustLogoMargin(logo: ImageView) {
        // Screens shorter than 667 dp get an 84 dp bottom margin. For example, 1280 px at density
        // 2.0 is 640 dp, so the margin becomes 168 px.
        if (pxToDp(getScreenHeight()) < 667) {
            //调整下边距
            var lp = logo.layoutParams as ViewGroup.MarginLayoutParams;
            lp.bottomMargin = dpToPx(84)
            logo.layoutParams = lp
        }
    }

    private fun getScreenHeight() = resources.displayMetrics.heightPixels

    /**
     * Rounds to the nearest whole dp instead of truncating; dpToPx below does the same in the
     * other direction.
     */
    private fun pxToDp(pxValue: Int): Int = Math.round(pxValue / resources.displayMetrics.density)

    private fun dpToPx(dp: Int): Int = Math.round(dp * resources.displayMetrics.density)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands every result this activity receives to the presenter through the LoginContext.
        loginContext?.handleActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Largest gap in milliseconds between two back presses that still exits the app.
         */
        const val DOUBLE_BACK_PERIOD = 1000L
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("canGoBack", true)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, canGoBack: Boolean) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("canGoBack", canGoBack)
            context.startActivity(intent)
        }
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.iv_login -> {
                // A missing checkbox counts as unticked and leads to the agreement dialog.
                if (agreeCheckBox?.isChecked == true) {
                    // Hint mode goes straight to confirmLogin; otherwise fetchAccessKey makes sure
                    // an access key is stored before the presenter's login starts.
                    if (AppState.isHintLogin()) {
                        //去登陆
                        loginContext?.confirmLogin()
                    } else {
                        //去登录
                        loginContext?.fetchAccessKey()
                    }
                } else {
                    // Passed as the dialog's third callback; it only writes a log line.
                    val backLog = { Log.e("TAG", "back: ") }
                    // The first lambda ticks the box and repeats the branch a ticked tap would
                    // take. The last two lambdas open the user-agreement and privacy pages.
                    AccountManager.showAgreementDialog(this, {
                        agreeCheckBox?.isChecked = true
                        if (AppState.isHintLogin()) {
                            //去登陆
                            loginContext?.confirmLogin()
                        } else {
                            //去登录
                            loginContext?.fetchAccessKey()
                        }
                    }, backLog, {
                        BrowserActivity.start(
                            this@LoginActivity,
                            AgreementUrls.userAgreementUrl(),
                            AgreementUrls.userAgreementTitle()
                        )
                    }, {
                        BrowserActivity.start(
                            this@LoginActivity,
                            AgreementUrls.privacyUrl(),
                            AgreementUrls.privacyTitle()
                        )
                    })
                }
            }
            R.id.tv_user_agreement -> {
                BrowserActivity.start(this, AgreementUrls.userAgreementUrl(), AgreementUrls.userAgreementTitle())
                Analytics.trackEvent("登录", "用户协议")
            }
            R.id.tv_privacy_url -> {
                BrowserActivity.start(this, AgreementUrls.privacyUrl(), AgreementUrls.privacyTitle())
                Analytics.trackEvent("登录", "隐私协议")
            }
            R.id.login_hint -> {
                // A null checkbox becomes false here, so the user only gets the toast.
                when (agreeCheckBox?.isChecked ?: false) {
                    true -> {
                        //确认登录
                        loginContext?.confirmLogin()
                    }
                    else -> {
                        //提示选中协议
                        ToastUtil.toastLong("请阅读并勾选同意《用户协议》和《隐私政策》~")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the loading helper, if one was created, and stops the endlessly repeating
        // pulse.
        loadingHelper?.release()
        cancelAnim()
    }

    private fun setupLogo(logo: ImageView) {
    }

    private fun setupCheckBox(cb: View) {
    }

    private fun updateHintVisibility() {
        // Uses the same flag that chose the login button image in initViews.
        when (AppState.isHintLogin()) {
            true -> loginHint.visible()
            else -> loginHint.gone()
        }
    }
}
