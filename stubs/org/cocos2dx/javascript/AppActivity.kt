// Stand-in for the Cocos engine's game screen, not the engine: a plain page with one button that opens the
// personal center the way the game does. Nothing of the game runs here.
package org.cocos2dx.javascript

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.alverex.qzttxzk.about_cocos.pager.MineActivity
import com.alverex.qzttxzk.utils.SessionManager

class AppActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SessionManager.AppExit.add(this)
        setContentView(Button(this).apply {
            text = "个人中心"
            setOnClickListener { MineActivity.start(this@AppActivity, 1, 1, 0, 0, -1) }
        })
    }

    override fun onDestroy() {
        SessionManager.AppExit.remove(this)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AppActivity::class.java))
        }
    }
}
