/*
 * Holds the one last progress reply for the whole process; cacheProgress stores it before calling
 * each listener on the caller's thread, so a listener that reads getCachedProgress already sees
 * the new value.
 */
package com.eldanix.ir.utils

import com.eldanix.ir.api.models.ProgressResponse
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the last progress reply and tells each listener when a new one is cached.
 */
object ProgressCacheManager {
    @Volatile
    private var cachedProgress: ProgressResponse? = null
    private val listeners = CopyOnWriteArrayList<(ProgressResponse) -> Unit>()

    fun cacheProgress(progress: ProgressResponse) {
        cachedProgress = progress
        listeners.forEach { it(progress) }
    }

    fun getCachedProgress(): ProgressResponse? = cachedProgress

    fun addListener(listener: (ProgressResponse) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (ProgressResponse) -> Unit) {
        listeners.remove(listener)
    }

    /**
     * Listeners are not told when the cache is cleared.
     */
    fun clearCache() {
        cachedProgress = null
    }
}
