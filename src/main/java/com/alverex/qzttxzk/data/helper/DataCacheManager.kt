/*
 * String cache keyed by name. put writes to the map and to a file of that name under cache/data.
 * get checks memory first and falls back to the file, so values survive a restart.
 */
package com.alverex.qzttxzk.data.helper

import com.android.base.application.BaseApp
import java.io.File

/**
 * 接口数据的缓存：内存一份，磁盘一份
 */
object DataCacheManager {
    private val memory = HashMap<String, String>()

    private fun dir() = File(BaseApp.instance().cacheDir, "data")

    fun put(key: String, value: String) {
        memory[key] = value
        dir().mkdirs()
        File(dir(), key).writeText(value)
    }

    fun get(key: String): String? = memory[key] ?: File(dir(), key).takeIf { it.exists() }?.readText()

    fun clearMemory() = memory.clear()

    fun clearDisk() {
        dir().deleteRecursively()
    }
}
