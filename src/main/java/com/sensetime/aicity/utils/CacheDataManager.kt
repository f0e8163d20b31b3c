/*
 * Reports and clears the app's internal and external cache folders. getTotalCacheSize adds up the
 * lengths of every regular file below both folders and formats the total. clearAllCache deletes
 * each entry inside both folders recursively but keeps the folders themselves.
 */
package com.sensetime.aicity.utils

import android.content.Context
import java.io.File
import java.util.Locale

/** Size and clearing of the app's cache folders (internal and external). */
object CacheDataManager {

    @JvmStatic
    fun getTotalCacheSize(context: Context): String =
        formatSize(sizeOf(context.cacheDir) + sizeOf(context.externalCacheDir))

    @JvmStatic
    fun clearAllCache(context: Context) {
        context.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * A null folder, which externalCacheDir can return, counts as 0 bytes; folders add nothing,
     * only the lengths of files.
     */
    private fun sizeOf(dir: File?): Long =
        dir?.walkBottomUp()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L

    /** "0K" below one kilobyte, else KB/MB/GB with two decimals. */
    private fun formatSize(size: Long): String {
        // Example: 1,572,864 bytes gives 1536.0 KB, then 1.5 MB, which is below one GB, so the
        // result is "1.50MB".
        val kb = size / 1024.0
        if (kb < 1) return "0K"
        val mb = kb / 1024
        if (mb < 1) return String.format(Locale.US, "%.2fKB", kb)
        val gb = mb / 1024
        if (gb < 1) return String.format(Locale.US, "%.2fMB", mb)
        return String.format(Locale.US, "%.2fGB", gb)
    }
}
