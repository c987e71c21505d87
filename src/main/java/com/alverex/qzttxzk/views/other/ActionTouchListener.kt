/*
 * Runs the action once per touch, on ACTION_DOWN. Returning false lets the view's own touch
 * handling, such as clicks, still run.
 */
package com.alverex.qzttxzk.views.other

import android.view.MotionEvent
import android.view.View

/**
 * 按下时执行动作，不拦截后续事件
 */
class ActionTouchListener(private val action: () -> Unit) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) action()
        return false
    }
}
