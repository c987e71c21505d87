/*
 * Stores itself in onCreate as the process-wide Context; instance throws if called before that.
 */
package com.android.base.application

import android.app.Application

/**
 * 基础 Application：启动时记下自己，供各处取 Context
 */
abstract class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: BaseApp

        @JvmStatic
        fun instance(): BaseApp = app
    }
}
