/*
 * Wraps a registry so that registrations made through it can all be undone at once. Each handle
 * that register returns is also recorded, and close closes every recorded one. extend goes
 * straight to the underlying registry, so extensions registered elsewhere under the same
 * identifier still take part.
 */
package com.belrorix.camerakit.extension

import java.io.Closeable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * [Extension.ScopedRegistry] over [registry] for [scope]: closing it unregisters every extension
 * registered through it.
 */
internal class ScopedRegistryImpl<S>(
    private val registry: Extension.Registry,
    private val identifier: String,
    override val scope: S
) : Extension.ScopedRegistry<S> {

    /**
     * Handles from register, kept for close. A copy-on-write list lets close iterate over a
     * snapshot while another thread registers.
     */
    private val registrations = CopyOnWriteArrayList<Closeable>()

    override fun <T> register(extension: Extension<T>, identifier: String): Closeable =
        registry.register(extension, identifier).also { registrations.add(it) }

    override fun <T> extend(extendable: T, identifier: String, onExtend: Extension.Transformer<T>?): Extension.Point<T> =
        registry.extend(extendable, identifier, onExtend)

    override fun close() {
        registrations.forEach { it.close() }
        registrations.clear()
    }

    override fun toString(): String = "ScopedRegistry($identifier, $scope)"
}
