/*
 * Builds the API base URL from the environment name stored in Pref under "apiEnv", by looking up a
 * string resource named after it.
 */
package com.android.base.net

import com.android.base.application.BaseApp
import com.android.base.helper.Pref

/**
 * 接口环境：彩蛋页选中的环境，默认正式环境。各环境的地址在应用资源 api_<环境> 里
 */
object ApiEnv {
    fun current(): String = Pref.getString("apiEnv", null) ?: "production"

    fun baseUrl(): String {
        val app = BaseApp.instance()
        val id = app.resources.getIdentifier("api_" + current(), "string", app.packageName)
        // An unknown environment has no such resource, so getIdentifier returns 0 and the
        // production string is used instead.
        return app.getString(if (id != 0) id else app.resources.getIdentifier("api_production", "string", app.packageName))
    }
}
