/*
 * Result of the server's version check: update says whether a newer version exists.
 * showUpdateDialog offers to open url in whatever app handles VIEW for it, and cancel just closes
 * the dialog.
 */
package com.alverex.qzttxzk.remote.model

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import org.json.JSONObject

/**
 * 版本检查的结果：服务端拿最新版本和本应用的版本比过
 */
class VmVersion(json: JSONObject) {
    private val version: String = json.optString("version")
    private val url = json.optString("url")
    private val update = json.optBoolean("update")

    fun hasNewVersion() = update

    fun showUpdateDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("发现新版本")
            .setMessage("新版本 V$version 已发布，是否更新？")
            .setPositiveButton("更新") { _, _ -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            .setNegativeButton("取消", null)
            .show()
    }
}
