// Stand-in for React Native (not served): passes the system's trim-memory levels on to the
// host's memory-pressure listeners.
package com.facebook.react

import java.util.concurrent.CopyOnWriteArrayList

fun interface MemoryPressureListener {
    fun handleMemoryPressure(level: Int)
}

class MemoryPressureRouter {
    private val listeners = CopyOnWriteArrayList<MemoryPressureListener>()

    fun addMemoryPressureListener(listener: MemoryPressureListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeMemoryPressureListener(listener: MemoryPressureListener) {
        listeners.remove(listener)
    }

    fun onTrimMemory(level: Int) {
        listeners.forEach { it.handleMemoryPressure(level) }
    }
}
