package com.belrorix.camerakit.common

/**
 * Ready-made [Consumer]s.
 */
object Consumers {

    private val EMPTY = Consumer<Any?> { }

    /**
     * A [Consumer] that ignores every value.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> empty(): Consumer<T> = EMPTY as Consumer<T>
}
