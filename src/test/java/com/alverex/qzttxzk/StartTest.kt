/*
 * Tests how SplashActivity routes after fetching remote config: a new user goes to login without
 * canGoBack, a logged-in user goes to the game, and when the server is down the last fetched
 * config is used.
 */
package com.alverex.qzttxzk

import com.alverex.qzttxzk.about_cocos.pager.SplashActivity
import com.alverex.qzttxzk.about_cocos.pager.login.LoginActivity
import com.alverex.qzttxzk.remote.model.VmConf
import org.cocos2dx.javascript.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun newUserGetsConfigThenLogin() {
        server.config.put("qq", "777")
        val splash = open<SplashActivity>()
        waitUntil { splash.isFinishing }
        assertEquals("777", VmConf.instance().qq)
        val next = nextStarted()!!
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // Defaults to true, so a false result proves the extra was set to false.
        assertFalse(next.getBooleanExtra("canGoBack", true))
    }

    @Test
    fun loggedInUserGoesToGame() {
        logIn()
        val splash = open<SplashActivity>()
        waitUntil { splash.isFinishing }
        assertEquals(AppActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun serverDownFallsBackToLastConfig() {
        server.config.put("qq", "555")
        open<SplashActivity>().also { s -> waitUntil { s.isFinishing } }
        // Clearing the in-memory config means the value checked afterwards must come from what the
        // first run saved.
        VmConf.update(VmConf())
        server.stop()
        val splash = open<SplashActivity>()
        waitUntil { splash.isFinishing }
        assertEquals("555", VmConf.instance().qq)
    }
}
