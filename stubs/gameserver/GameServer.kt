// Stand-in for the game's server, not the real one: a small HTTP server on this machine that keeps access keys
// and accounts in memory. Every path is /<env>/<route>, so one server answers every API environment that
// res/values/settings.xml points at. Answers are {code, message, data}; code 0 is success.
package gameserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

class GameServer(private val port: Int = PORT) {
    /** The newest app version; the version check compares the client's against it. */
    var latestVersion = "1.0.0"

    /** Whether access keys are handed out; when not, the answer has no key. */
    var issueKeys = true

    /** The remote config served to the app. */
    val config: JSONObject = JSONObject()
        .put("qq", "80001234").put("preCheckAgreement", true)
        .put("latitude", "31.23").put("longitude", "121.47").put("gameSource", "http://127.0.0.1:$port/game/")

    /** Paths of the requests received, in order. */
    val requests = CopyOnWriteArrayList<String>()

    private class Account(val userId: String, val key: String) {
        var token = ""
    }

    private val accounts = HashMap<String, Account>() // by access key
    private val sessions = HashMap<String, Account>() // by token
    private var nextUserId = 10001
    private var server: HttpServer? = null

    fun start() = apply {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
    }

    fun stop() = server?.stop(0)

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests.add(path)
        val env = path.split("/")[1]
        val route = path.removePrefix("/$env/")
        val key = exchange.requestHeaders.getFirst("accessKey").orEmpty()
        val token = exchange.requestHeaders.getFirst("token").orEmpty()
        val avatarUrl = "http://127.0.0.1:$port/$env/avatar.png"
        var error = "登录已失效，请重新登录"
        val data: Any? = when (route) {
            "user/accessKey" -> JSONObject().apply { if (issueKeys) put("key", UUID.randomUUID().toString()) }
            "user/login" -> login(key).json(avatarUrl)
            "user/account" -> if (token.isEmpty()) Account("", "").json(avatarUrl) else sessions[token]?.json(avatarUrl)
            "user/delete" -> sessions.remove(token)?.let { accounts.remove(it.key); JSONObject() }
            "app/version" -> JSONObject().put("version", latestVersion).put("url", "http://127.0.0.1:$port/$env/app.apk")
                .put("update", newer(latestVersion, exchange.requestURI.query.orEmpty().substringAfter("version=")))
            "app/config" -> config
            "avatar.png" -> return send(exchange, "image/png", avatar)
            else -> null.also { error = "no such route: $route" }
        }
        val body = if (data != null) JSONObject().put("code", 0).put("data", data) else JSONObject().put("code", 401).put("message", error)
        send(exchange, "application/json", body.toString().toByteArray())
    }

    // A known key logs its account in again; a new key gets a new account; no key gets one that no key finds again.
    private fun login(key: String): Account {
        val account = accounts[key] ?: Account((nextUserId++).toString(), key).also { if (key.isNotEmpty()) accounts[key] = it }
        sessions.remove(account.token)
        account.token = UUID.randomUUID().toString()
        sessions[account.token] = account
        return account
    }

    private fun Account.json(avatarUrl: String) = JSONObject().put("userId", userId).put("token", token)
        .put("nickname", if (userId.isEmpty()) "" else "玩家$userId").put("avatar", if (userId.isEmpty()) "" else avatarUrl).put("vipLevel", if (userId.isEmpty()) 0 else 1)

    private fun newer(latest: String, current: String): Boolean {
        val a = latest.split(".").map { it.toIntOrNull() ?: 0 }
        val b = current.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }

    private fun send(exchange: HttpExchange, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private val avatar: ByteArray by lazy {
        val image = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 16) for (y in 0 until 16) image.setRGB(x, y, 0x3F7FE0)
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    companion object {
        const val PORT = 18473
    }
}

fun main() {
    GameServer().start()
    println("game server stand-in on http://127.0.0.1:${GameServer.PORT}/<env>/")
}
