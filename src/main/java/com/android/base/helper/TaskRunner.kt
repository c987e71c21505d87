/*
 * Threading helpers. main posts each task to the main looper through a new Handler, and run
 * executes a BackgroundTask on the io scheduler.
 */
package com.android.base.helper

import android.os.Handler
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

abstract class BackgroundTask {
    abstract fun execute()
}

object TaskRunner {
    // 回到主线程的调度器，网络和图片的结果在这里交给界面
    val main: Scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }

    // 在后台线程执行
    fun run(task: BackgroundTask) {
        Schedulers.io().scheduleDirect { task.execute() }
    }
}
