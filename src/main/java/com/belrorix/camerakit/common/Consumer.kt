package com.belrorix.camerakit.common

/**
 * Accepts values handed to it, such as results and events of CameraKit components.
 */
fun interface Consumer<T> {
    fun accept(value: T)
}
