/*
 * Removes all stored account data, including the access key, then empties the data cache in memory
 * and on disk.
 */
package com.alverex.qzttxzk.data

import com.alverex.qzttxzk.application.App
import com.alverex.qzttxzk.data.helper.DataCacheManager

/**
 * 清掉本地的账户数据和接口缓存
 */
object DataCleaner {
    fun clear() {
        App.user().clear()
        DataCacheManager.clearMemory()
        DataCacheManager.clearDisk()
    }
}
