/*
 * Wraps ApiService.login with the request tied to the page's disposables. A non-null account has
 * its user id and token written to preferences, and only then does onDone get true. A null body,
 * or any failure after the default error toast, reports false.
 */
package com.alverex.qzttxzk.about_cocos.pager.login

import com.android.base.net.exception.ApiException
import com.alverex.qzttxzk.application.App
import com.alverex.qzttxzk.net.observer.ApiObserver
import com.alverex.qzttxzk.net.service.ApiService
import com.alverex.qzttxzk.remote.model.VmAccount
import io.reactivex.disposables.CompositeDisposable

/**
 * 登录请求：成功后存下用户 id 和登录凭证
 */
class LoginRequestHandler(private val disposables: CompositeDisposable) {

    fun login(onDone: (Boolean) -> Unit) {
        ApiService.login().subscribe(object : ApiObserver<VmAccount>(disposables) {
            override fun onSuccess(data: VmAccount?) {
                data?.let { App.user().saveUserId(it.userId).saveToken(it.token) }
                onDone(data != null)
            }

            override fun onFailure(ex: ApiException) {
                super.onFailure(ex)
                onDone(false)
            }
        })
    }
}
