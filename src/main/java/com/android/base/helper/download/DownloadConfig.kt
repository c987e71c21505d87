/*
 * A single relative path constant; MineTest counts the cached avatar files inside it.
 */
package com.android.base.helper.download

object DownloadConfig {
    // 外部存储下的下载目录，图片缓存也放在这里
    const val downloadDir = "qzttxzk/download"
}
