/*
 * RxJava observer base for API calls. onSubscribe adds the subscription to the page's disposables
 * before onBefore runs. Each value goes to onSuccess, and every error reaches onFailure as an
 * ApiException.
 */
package com.alverex.qzttxzk.net.observer

import com.android.base.helper.ToastUtil
import com.android.base.net.exception.ApiException
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 接口回调：订阅时先 onBefore，失败默认弹出错误信息。请求交给页面的 disposables，页面关闭时取消
 */
abstract class ApiObserver<T>(private val disposables: CompositeDisposable?) : Observer<T> {

    open fun onBefore() {}

    abstract fun onSuccess(data: T?)

    open fun onFailure(ex: ApiException) {
        ToastUtil.toast(ex.message)
    }

    override fun onSubscribe(d: Disposable) {
        disposables?.add(d)
        onBefore()
    }

    override fun onNext(t: T & Any) = onSuccess(t)

    /**
     * Errors other than ApiException become code -1 with the generic network message.
     */
    override fun onError(e: Throwable) = onFailure(e as? ApiException ?: ApiException(-1, "网络异常，请稍后重试"))

    override fun onComplete() {}
}
