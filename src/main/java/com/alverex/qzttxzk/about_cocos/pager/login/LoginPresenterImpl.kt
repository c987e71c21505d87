/*
 * Keeps the view and request handler passed to attach. startLogin shows the spinner and runs the
 * handler's login. The callback hides the spinner and moves to the main screen only on success.
 * onPageDestroy drops both references, so a callback that arrives later finds view null and does
 * nothing.
 */
package com.alverex.qzttxzk.about_cocos.pager.login

import android.content.Intent
import com.android.base.helper.LogUtil
import io.reactivex.disposables.CompositeDisposable

/**
 * 登录：加载中时显示转圈，登录成功进入主界面
 */
class LoginPresenterImpl : LoginPresenter {
    private var view: ILoginView? = null
    private var handler: LoginRequestHandler? = null

    override fun attach(view: ILoginView, disposables: CompositeDisposable, handler: LoginRequestHandler) {
        this.view = view
        this.handler = handler
    }

    override fun startLogin() {
        view?.showLoading()
        handler?.login { success ->
            view?.hideLoading()
            if (success) view?.goMain()
        }
    }

    // 一键登录：用本机的 access key 直接登录，不再申请
    override fun quickLogin() = startLogin()

    override fun onPageResume() {
        LogUtil.logTag("【登陆】=", "page resume")
    }

    override fun onPageDestroy() {
        view = null
        handler = null
    }

    override fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.logTag("【登陆】=", "result $requestCode $resultCode")
    }
}
