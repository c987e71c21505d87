/*
 * Each request is a cold Observable. The HTTP call runs on the io scheduler only when subscribed,
 * and results arrive on the main thread through TaskRunner.main. request checks the HTTP status
 * and then the body's code, and passes the data object to each endpoint's parser. login and
 * fetchAccount also store the profile, and fetchConfig caches the raw config for later startups.
 */
package com.alverex.qzttxzk.net.service

import com.android.base.helper.TaskRunner
import com.android.base.net.ApiEnv
import com.android.base.net.exception.ApiException
import com.alverex.qzttxzk.application.App
import com.alverex.qzttxzk.data.helper.DataCacheManager
import com.alverex.qzttxzk.remote.model.VmAccessKey
import com.alverex.qzttxzk.remote.model.VmAccount
import com.alverex.qzttxzk.remote.model.VmConf
import com.alverex.qzttxzk.remote.model.VmVersion
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * 游戏服务端的接口，地址随 ApiEnv 切换。每个请求带上 access key 和登录凭证，
 * 回答是 {code, message, data}，code 不为 0 即失败
 */
object ApiService {

    fun requestAccessKey(): Observable<VmAccessKey> = request("user/accessKey", "POST") { VmAccessKey(it) }

    fun login(): Observable<VmAccount> = request("user/login", "POST") { account(it) }

    fun fetchAccount(): Observable<VmAccount> = request("user/account") { account(it) }

    /**
     * The version sent is fixed in the path; VmVersion takes the update flag from the server's
     * answer.
     */
    fun fetchVersion(): Observable<VmVersion> = request("app/version?version=1.0.0") { VmVersion(it) }

    fun deleteAccount(): Observable<Any> = request("user/delete", "POST") { it }

    // 拉不到配置时用上次缓存的
    fun fetchConfig(): Observable<VmConf> = request("app/config") {
        DataCacheManager.put("config", it.toString())
        VmConf(it)
    }.onErrorResumeNext { e: Throwable ->
        DataCacheManager.get("config")?.let { Observable.just(VmConf(JSONObject(it))) } ?: Observable.error(e)
    }

    // 账户资料存下来，供头像、昵称、等级展示
    private fun account(data: JSONObject) = VmAccount(data).also { App.user().saveProfile(it) }

    private fun <T : Any> request(path: String, method: String = "GET", parse: (JSONObject) -> T): Observable<T> =
        Observable.fromCallable {
            val conn = URL(ApiEnv.baseUrl() + path).openConnection() as HttpURLConnection
            conn.requestMethod = method
            conn.setRequestProperty("accessKey", App.user().accessKey() ?: "")
            conn.setRequestProperty("token", App.user().token() ?: "")
            // Any status other than 200 fails here, before the body is read.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) throw ApiException(conn.responseCode, "网络异常，请稍后重试")
            val body = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
            if (body.optInt("code") != 0) throw ApiException(body.optInt("code"), body.optString("message"))
            // A missing data object parses as empty JSON, so parsers get default values instead of
            // null.
            parse(body.optJSONObject("data") ?: JSONObject())
        }.subscribeOn(Schedulers.io()).observeOn(TaskRunner.main)
}
