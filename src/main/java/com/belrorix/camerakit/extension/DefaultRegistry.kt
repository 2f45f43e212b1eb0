package com.belrorix.camerakit.extension

import java.io.Closeable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * [Extension.Registry] that keeps the extensions registered under each identifier, in order.
 */
internal class DefaultRegistry : Extension.Registry {

    private val extensions = ConcurrentHashMap<String, CopyOnWriteArrayList<Extension<*>>>()

    override fun <T> register(extension: Extension<T>, identifier: String): Closeable {
        val registered = extensions.getOrPut(identifier) { CopyOnWriteArrayList() }
        registered.add(extension)
        return Closeable { registered.remove(extension) }
    }

    /**
     * Passes [extendable] through each extension registered under [identifier], in the order they
     * were registered; [onExtend], when given, does each step in place of [Extension.extend]. The
     * returned point closes the points of every step.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> extend(extendable: T, identifier: String, onExtend: Extension.Transformer<T>?): Extension.Point<T> {
        var value = extendable
        val points = ArrayList<Closeable>()
        for (extension in extensions[identifier].orEmpty()) {
            extension as Extension<T>
            if (onExtend != null) {
                value = onExtend.invoke(value, extension)
            } else {
                val point = extension.extend(value)
                points.add(point)
                value = point.value
            }
        }
        return Extension.Point.from(value, Closeable { points.asReversed().forEach { it.close() } })
    }

    override fun toString(): String = "DefaultRegistry(${extensions.keys})"
}
