// Stand-in for the Cocos engine's JS bridge, not the engine: there is no script engine, so each script it is
// handed is kept in order and logged, for a run or a test to read.
package org.cocos2dx.lib

import android.util.Log

object Cocos2dxJavascriptJavaBridge {
    val scripts = ArrayList<String>()

    @JvmStatic
    fun evalString(script: String): Int {
        scripts.add(script)
        Log.i("Cocos2dxJsBridge", script)
        return 0
    }
}
