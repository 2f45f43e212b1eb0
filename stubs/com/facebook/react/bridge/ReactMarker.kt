// Stand-in for React Native (not served): the host's start-up markers and their listeners.
package com.facebook.react.bridge

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Only five markers exist here, far fewer than React Native's enum, and logMarker only calls the
 * added listeners.
 */
enum class ReactMarkerConstants {
    CREATE_REACT_CONTEXT_START,
    CREATE_REACT_CONTEXT_END,
    REACT_BRIDGE_LOADING_START,
    REACT_BRIDGE_LOADING_END,
    CONTENT_APPEARED,
}

object ReactMarker {
    fun interface MarkerListener {
        fun logMarker(name: ReactMarkerConstants, tag: String?, instanceKey: Int)
    }

    private val listeners = CopyOnWriteArrayList<MarkerListener>()

    @JvmStatic
    fun addListener(listener: MarkerListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: MarkerListener) {
        listeners.remove(listener)
    }

    @JvmStatic
    @JvmOverloads
    fun logMarker(name: ReactMarkerConstants, tag: String? = null, instanceKey: Int = 0) {
        listeners.forEach { it.logMarker(name, tag, instanceKey) }
    }
}
