package com.belrorix.camerakit.internal

import com.belrorix.camerakit.Session
import com.belrorix.camerakit.common.Consumer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Defaults shared by every session; reading [initialized] puts them in place.
 */
object SessionDefaults {

    val initialized: Boolean = true

    /**
     * Told of each [Session] that is built.
     */
    val listeners: MutableList<Consumer<Session>> = CopyOnWriteArrayList()
}

/**
 * Names of the optional features switched on in this build: none.
 */
object FeatureFlags {
    val enabled: Set<String> = emptySet()
}
