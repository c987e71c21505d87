/*
 * Loads images into ImageViews with two caches. The first is an LruCache of up to 20 bitmaps,
 * counted by entry. The second is files in the external-storage download directory, named by the
 * URL's hash code. A miss downloads and decodes on the io scheduler, then stores and shows the
 * bitmap on the main thread. Failures are only logged.
 */
package com.android.base.glide

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.LruCache
import android.widget.ImageView
import com.android.base.helper.LogUtil
import com.android.base.helper.TaskRunner
import com.android.base.helper.download.DownloadConfig
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URL

/**
 * 图片加载：内存里留最近的图，磁盘上存在下载目录里
 */
class ImageCacheHelper private constructor() {
    private val memory = LruCache<String, Bitmap>(20)

    fun load(url: String, view: ImageView) {
        // A memory hit is shown at once, with no background work.
        memory.get(url)?.let { return view.setImageBitmap(it) }
        Observable.fromCallable {
            val file = File(Environment.getExternalStorageDirectory(), DownloadConfig.downloadDir + File.separator + url.hashCode())
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            }
            // A file that does not decode throws, so the load ends in the logging path and the
            // view keeps its current image.
            BitmapFactory.decodeFile(file.path) ?: throw IllegalStateException("not an image: $url")
        }.subscribeOn(Schedulers.io()).observeOn(TaskRunner.main).subscribe({
            memory.put(url, it)
            view.setImageBitmap(it)
        }, { LogUtil.log("image $url: $it") })
    }

    fun clearMemory() = memory.evictAll()

    fun clearDiskCache(path: String, deleteDir: Boolean) {
        val dir = File(path)
        dir.listFiles()?.forEach { it.deleteRecursively() }
        if (deleteDir) dir.delete()
    }

    companion object {
        private val instance = ImageCacheHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
