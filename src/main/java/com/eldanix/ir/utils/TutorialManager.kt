package com.eldanix.ir.utils

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts the tutorial when the server enables it, until a listener marks it shown.
 */
object TutorialManager {
    @Volatile
    private var shown = false
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    fun triggerIfEnabledFromServer(enabled: Boolean) {
        if (enabled && !shown) listeners.forEach { it() }
    }

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    fun markShown() {
        shown = true
    }
}
