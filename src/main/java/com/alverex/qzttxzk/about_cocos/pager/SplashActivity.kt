/*
 * Start page. It fetches the remote config; on success it installs it as the current VmConf and
 * stores its location and game source. Whether the fetch succeeds or fails, it then opens
 * LoginActivity for an anonymous user or AppActivity otherwise. It finishes itself, so back does
 * not return here.
 */
package com.alverex.qzttxzk.about_cocos.pager

import android.content.Context
import android.content.Intent
import com.android.base.net.exception.ApiException
import com.alverex.qzttxzk.R
import com.alverex.qzttxzk.about_cocos.base.BaseActivity
import com.alverex.qzttxzk.about_cocos.pager.login.LoginActivity
import com.alverex.qzttxzk.application.App
import com.alverex.qzttxzk.net.observer.ApiObserver
import com.alverex.qzttxzk.net.service.ApiService
import com.alverex.qzttxzk.remote.model.VmConf
import org.cocos2dx.javascript.AppActivity

/**
 * 启动页：拉取远程配置，已登录进游戏，否则进登录页
 */
class SplashActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.layout_empty

    override fun initViews() {
        ApiService.fetchConfig().subscribe(object : ApiObserver<VmConf>(disposable) {
            override fun onSuccess(data: VmConf?) {
                data?.let {
                    VmConf.update(it)
                    App.configRemb().remember(it)
                }
                // next runs on both paths, so a failed config never blocks startup. A null data
                // keeps the previous VmConf.
                next()
            }

            override fun onFailure(ex: ApiException) {
                super.onFailure(ex)
                next()
            }
        })
    }

    private fun next() {
        if (App.isAnonymous()) LoginActivity.start(this, false) else AppActivity.start(this)
        finish()
    }

    companion object {
        // 清掉任务栈，从启动页重新开始
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
