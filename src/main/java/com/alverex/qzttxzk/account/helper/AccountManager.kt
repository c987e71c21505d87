/*
 * Account actions shared by pages: copying the version text, running an action only after login,
 * logging out, and the agreement dialog with two tappable links. runIfLoggedIn relies on
 * AppFinisher to hold the action until the login page closes. logout clears the stored session
 * before finishing every page tracked in SessionManager.AppExit.
 */
package com.alverex.qzttxzk.account.helper

import android.app.Activity
import android.app.AlertDialog
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.android.base.helper.ClipboardHelper
import com.alverex.qzttxzk.about_cocos.pager.login.LoginActivity
import com.alverex.qzttxzk.application.App
import com.alverex.qzttxzk.core.helper.AppFinisher
import com.alverex.qzttxzk.utils.SessionManager

object AccountManager {

    // 复制版本号一栏显示的文字
    fun handleVersionClick(activity: Activity, textView: TextView) {
        ClipboardHelper.copy(textView.text.toString())
    }

    // 已登录直接执行；游客先去登录，登录成功、登录页关闭时再执行
    fun runIfLoggedIn(activity: Activity, block: () -> Unit) {
        if (!App.isAnonymous()) {
            block()
        } else {
            // The action is stored before the login page starts. Only one is held, so a second
            // call replaces the first.
            AppFinisher.runAfterLogin(block)
            LoginActivity.start(activity)
        }
    }

    // 退出登录：关掉打开的页面，回到登录页
    fun logout(activity: Activity) {
        App.logout()
        SessionManager.AppExit.clear()
        LoginActivity.start(activity, false)
    }

    fun showAgreementDialog(
        activity: Activity, onAgree: () -> Unit, onBack: () -> Int,
        onUserAgreement: () -> Unit, onPrivacy: () -> Unit
    ) {
        val text = "请阅读并同意《用户协议》和《隐私政策》后开始游戏。"
        val message = SpannableString(text)
        // Each link spans six characters: the two brackets plus the four-character name. indexOf
        // finds its position in the fixed text.
        link(message, text.indexOf("《用户协议》"), 6, onUserAgreement)
        link(message, text.indexOf("《隐私政策》"), 6, onPrivacy)
        val dialog = AlertDialog.Builder(activity)
            .setTitle("用户协议和隐私政策")
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ -> onAgree() }
            .setNegativeButton("不同意") { _, _ -> onBack() }
            .show()
        // The message view is looked up after show. Without LinkMovementMethod the clickable spans
        // would not react to taps.
        dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun link(text: SpannableString, start: Int, length: Int, action: () -> Unit) {
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = action()
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
