/*
 * Screen callbacks the login presenter drives: spinner on and off, then on to the main screen.
 */
package com.alverex.qzttxzk.about_cocos.pager.login

interface ILoginView {
    fun goMain()

    fun showLoading()

    fun hideLoading()
}
