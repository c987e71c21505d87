/*
 * Sends native settings to the game by building a JavaScript string and evaluating it through
 * Cocos2dxJavascriptJavaBridge.
 */
package org.cocos2dx.javascript.bridge

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge

/**
 * 原生通知游戏：把调用写成脚本交给引擎的 JS 桥
 */
object Plugin {
    @JvmStatic
    fun setBackgroundMusic(on: Boolean) = callJsFunction("setBackgroundMusic", on.toString())

    @JvmStatic
    fun setSoundEffect(on: Boolean) = callJsFunction("setSoundEffect", on.toString())

    @JvmStatic
    fun setBulletScreen(on: Boolean) = callJsFunction("setBulletScreen", on.toString())

    @JvmStatic
    fun callJsFunction(name: String, arg: String) {
        // The window.$name guard skips the call when the script defines no such function. The
        // argument is wrapped in quotes, so booleans arrive as the strings "true" or "false".
        Cocos2dxJavascriptJavaBridge.evalString("window.$name && window.$name(\"$arg\")")
    }
}
