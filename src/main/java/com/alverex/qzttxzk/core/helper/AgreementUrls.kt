/*
 * Local asset URLs for the two agreement pages, plus the titles BrowserActivity shows for them.
 */
package com.alverex.qzttxzk.core.helper

/**
 * 两份协议页面，随应用放在 assets 里
 */
object AgreementUrls {
    fun userAgreementUrl() = "file:///android_asset/user_agreement.html"

    fun userAgreementTitle() = "用户协议"

    fun privacyUrl() = "file:///android_asset/privacy.html"

    fun privacyTitle() = "隐私政策"
}
