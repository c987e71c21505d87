/*
 * Base for every page here. onCreate adds the activity to SessionManager.AppExit, sets the layout
 * from getLayoutId and calls initViews. Only after that does it move the registry to CREATED, so
 * observers added in initViews still receive ON_CREATE. Requests subscribed through ApiObserver go
 * into disposable and are cancelled in onDestroy, before the activity leaves the AppExit list.
 * Subclasses can block the back key by overriding isBackEnabled.
 */
package com.alverex.qzttxzk.about_cocos.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.alverex.qzttxzk.utils.SessionManager
import io.reactivex.disposables.CompositeDisposable

/**
 * 页面基类：设置布局后调用 initViews，把生命周期分发给观察者，页面关闭时取消请求
 */
abstract class BaseActivity : Activity(), LifecycleOwner {
    /**
     * Lifecycle events are sent by hand. Start, create and resume are sent after the platform
     * call, and pause, stop and destroy before it, so observers see the page go down while it is
     * still whole.
     */
    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry

    /**
     * clear disposes every request added so far and leaves the container usable.
     */
    val disposable = CompositeDisposable()

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    open fun isBackEnabled() = true

    fun findView(id: Int): View? = findViewById(id)

    fun startActivity(cls: Class<*>) = startActivity(Intent(this, cls))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SessionManager.AppExit.add(this)
        setContentView(getLayoutId())
        initViews()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        disposable.clear()
        SessionManager.AppExit.remove(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (isBackEnabled()) super.onBackPressed()
    }
}
