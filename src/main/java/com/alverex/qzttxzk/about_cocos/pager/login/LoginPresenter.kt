/*
 * Login presenter contract. The page calls attach first, then forwards its resume, destroy and
 * activity-result events.
 */
package com.alverex.qzttxzk.about_cocos.pager.login

import android.content.Intent
import io.reactivex.disposables.CompositeDisposable

interface LoginPresenter {
    fun attach(view: ILoginView, disposables: CompositeDisposable, handler: LoginRequestHandler)

    fun startLogin()

    fun quickLogin()

    fun onPageResume()

    fun onPageDestroy()

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?)
}
