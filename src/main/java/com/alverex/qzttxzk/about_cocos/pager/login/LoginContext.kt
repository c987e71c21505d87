/*
 * Sits between LoginActivity and the login presenter and forwards click, lifecycle and
 * activity-result events to the presenter. It owns one CompositeDisposable, which is shared by the
 * LoginRequestHandler, the presenter and the access-key request. Because it observes the lifecycle
 * it is given, ON_DESTROY clears and nulls that container, and any later attachView does nothing.
 * fetchAccessKey requests and saves a key when none is stored, then starts the presenter's login.
 */
package com.alverex.qzttxzk.about_cocos.pager.login

import android.content.Intent
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.base.application.BaseApp
import com.android.base.application.strategy
import com.android.base.helper.LogUtil
import com.android.base.helper.ToastUtil
import com.android.base.net.exception.ApiException
import com.android.base.utils.StringUtil
import com.coohua.adsdkgroup.HitReporter
import com.coohua.adsdkgroup.hit.MidErType
import com.alverex.qzttxzk.application.App
import com.alverex.qzttxzk.data.DataCleaner
import com.alverex.qzttxzk.net.observer.ApiObserver
import com.alverex.qzttxzk.net.service.ApiService
import com.alverex.qzttxzk.remote.model.VmAccessKey
import io.reactivex.disposables.CompositeDisposable

class LoginContext(private val lifecycle: Lifecycle) : LifecycleObserver {

    /**
     * Nullable only so destroy can drop it. The !! in init and destroy relies on it staying set
     * until ON_DESTROY.
     */
    private var disposables: CompositeDisposable? = null
    private val requestHandler: LoginRequestHandler
    private var presenter: LoginPresenter

    init {
        lifecycle.addObserver(this)
        disposables = CompositeDisposable()
        requestHandler = LoginRequestHandler(disposables!!)
        presenter = LoginPresenterImpl()
    }

    fun fetchAccessKey() {
        // The network request runs only when no access key is stored; with a stored key, login
        // starts at once.
        if (StringUtil.isEmpty(App.user().accessKey())) {
            ApiService.requestAccessKey()
                .subscribe(object : ApiObserver<VmAccessKey>(disposables) {
                    override fun onSuccess(data: VmAccessKey?) {
                        val token = data?.getKey()
                        if (token != null) {
                            App.user().putAccessKey(token).save()
                        }
                        // A missing key is logged as a registration error, but startLogin still
                        // runs below.
                        if (data?.getKey() == null) {
                            logRegisterError()
                        }

                        presenter.startLogin()

                        LogUtil.log("登录状态==" + App.user().accessKey() + "==" + data?.getKey())
                    }

                    // On failure the user only gets a toast, and the presenter's login is not
                    // started.
                    override fun onFailure(e: ApiException) {
                        ToastUtil.toast("登录失败，请重试")
                    }
                })
        } else {
            presenter.startLogin()
        }
    }

    fun confirmLogin() {
        presenter.quickLogin()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // Disposes every pending request in the container, then nulls it so attachView no longer
        // attaches.
        disposables!!.clear()
        disposables = null

        presenter.onPageDestroy()

        LogUtil.logTag("【登陆】=", "destroy")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        presenter.onPageResume()

        LogUtil.logTag("【登陆】=", "resume")
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.handleResult(requestCode, resultCode, data)
    }

    fun attachView(view: ILoginView) {
        // Attaches only while the disposables exist, that is, before ON_DESTROY.
        disposables?.let {
            presenter.attach(view, it, requestHandler)
        }
    }

    companion object

    /**
     * 记录错误日志
     */
    fun logRegisterError() {
        LogUtil.log("logWxError")
        // Clears data through DataCleaner and reports an NmError hit. Any exception is printed and
        // swallowed, so the calling success handler still goes on to startLogin.
        try {
            val appEngName = strategy().appEngName()
            DataCleaner.clear()

            HitReporter.hitError(
                BaseApp.instance(), MidErType.NmError,
                appEngName, "", "", "", "1.0.0", Build.VERSION.RELEASE, App.configRemb().channel(),
                "regist error"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
