/*
 * Base class for the Robolectric tests. Before each test it starts a GameServer and clears the
 * remote config, the in-memory data cache and the recorded JS bridge scripts. After each test it
 * destroys every activity opened through open, then stops the server. The helpers pump the main
 * looper while waiting for network answers, log in through LoginRequestHandler, and read the next
 * started intent or the latest toast.
 */
package com.alverex.qzttxzk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.alverex.qzttxzk.about_cocos.pager.login.LoginRequestHandler
import com.alverex.qzttxzk.application.App
import com.alverex.qzttxzk.data.helper.DataCacheManager
import com.alverex.qzttxzk.remote.model.VmConf
import gameserver.GameServer
import io.reactivex.disposables.CompositeDisposable
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Each test gets a fresh stand-in server on the address res/values names, and a process with nothing loaded. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: GameServer
    /**
     * Every controller built by open is kept here so that stopServer can take each one through
     * pause, stop and destroy.
     */
    val opened = ArrayList<ActivityController<*>>()

    @Before
    fun startServer() {
        server = GameServer().start()
        // An empty VmConf, so config from an earlier test cannot leak into this one.
        VmConf.update(VmConf())
        DataCacheManager.clearMemory()
        // Tests compare this list exactly, so it must start empty.
        Cocos2dxJavascriptJavaBridge.scripts.clear()
    }

    /** Closing the screens disposes their requests, so no answer lands in the next test. */
    @After
    fun stopServer() {
        opened.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /** Runs the main looper until [done] holds: answers come to it from the network threads. */
    fun waitUntil(done: () -> Boolean) {
        // Gives up after 500 rounds with a 10 ms sleep each, about five seconds plus idle time.
        repeat(500) {
            // Idling runs the tasks posted to the main thread, which is where network callbacks
            // deliver their results.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Logs in through the app's own login request, as the login screen does. */
    fun logIn(): String {
        var done = false
        // The callback's boolean sets done. A failed login leaves it false, so waitUntil times
        // out.
        LoginRequestHandler(CompositeDisposable()).login { done = it }
        waitUntil { done }
        return App.userId()
    }

    inline fun <reified T : Activity> open(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().also { opened.add(it) }.get()

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()
}
