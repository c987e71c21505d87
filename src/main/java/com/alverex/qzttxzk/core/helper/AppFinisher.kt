/*
 * Holds at most one action. onLoginFinish always clears it and runs it only when App.isAnonymous
 * is false.
 */
package com.alverex.qzttxzk.core.helper

import com.alverex.qzttxzk.application.App

/**
 * 登录页每次关闭都会告诉这里；等着登录的操作在登录成功后执行，没登录就丢掉
 */
object AppFinisher {
    private var pending: (() -> Unit)? = null

    fun runAfterLogin(block: () -> Unit) {
        pending = block
    }

    fun onLoginFinish() {
        val block = pending
        pending = null
        if (block != null && !App.isAnonymous()) block()
    }
}
