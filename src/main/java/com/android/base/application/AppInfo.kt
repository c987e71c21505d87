/*
 * App details read from the application context: package name, version, label and an optional
 * company_name string resource. devInfo puts label and version on one line and the developer on
 * the next.
 */
package com.android.base.application

import android.content.Context

/**
 * 应用自身的信息，取自包信息和资源
 */
class AppInfo private constructor(private val context: Context) {

    // 英文名取包名的最后一段
    fun appEngName(): String = context.packageName.substringAfterLast('.')

    fun companyName(): String {
        val id = context.resources.getIdentifier("company_name", "string", context.packageName)
        // getIdentifier returns 0 when the resource is absent, which gives an empty name.
        return if (id == 0) "" else context.getString(id)
    }

    fun devInfo(): String {
        val pm = context.packageManager
        val version = pm.getPackageInfo(context.packageName, 0).versionName
        return "${context.applicationInfo.loadLabel(pm)} V$version\n开发者：${companyName()}"
    }

    companion object {
        @JvmStatic
        fun get() = AppInfo(BaseApp.instance())
    }
}

fun strategy(): AppInfo = AppInfo.get()
