package com.belrorix.camerakit.extension

import android.content.Context

import com.belrorix.camerakit.internal.InitializerDependencies

import java.io.Closeable

/**
 * Structural extension point for a value of type [T].
 */
interface Extension<T> {

    /**
     * Extends the given [value], returning a [Point] that holds the result.
     */
    fun extend(value: T): Point<T>

    /**
     * Captures the [value] of a feature, provided for the entry point which can be extended.
     */
    interface Point<T> : Closeable {

        /**
         * Value held by this [Point].
         */
        val value: T

        /**
         * [Point] whose [close] does nothing.
         */
        private class JustPoint<T>(override val value: T) : Point<T> {
            /**
             * Used by just, so closing the point leaves the held value open.
             */
            override fun close() = Unit
        }

        /**
         * [Point] that closes [closeable] when the [Point] is closed.
         */
        private class ClosingPoint<T>(override val value: T, private val closeable: Closeable) : Point<T> {
            /**
             * For from(value), the value is also the closeable, so closing the point closes the
             * value itself.
             */
            override fun close() {
                closeable.close()
            }
        }

        companion object {
            /**
             * Constructs a [Point] with [value] [Closeable] and the [Closeable] itself as the closing target.
             */
            @JvmStatic
            fun <T : Closeable> from(value: T): Point<T> = from(value, value)

            /**
             * Constructs a no-op closeable [Point] for the given [value].
             */
            @JvmStatic
            fun <T> just(value: T): Point<T> = JustPoint(value)

            /**
             * Constructs a [Point] for [value] that closes [closeable] when closed.
             */
            @JvmStatic
            fun <T> from(value: T, closeable: Closeable): Point<T> = ClosingPoint(value, closeable)
        }
    }

    /**
     * Registry, used to register extensions and to extend values with them.
     */
    interface Registry {
        /**
         * Add an [extension] using [identifier].
         */
        fun <T> register(extension: Extension<T>, identifier: String): Closeable

        /**
         * Extend [extendable] using the [identifier] and [onExtend] listener.
         */
        fun <T> extend(
            extendable: T,
            identifier: String,
            onExtend: Transformer<T>? = null
        ): Point<T>

        /**
         * Initializes the [Registry] when the application starts up.
         */
        class Initializer : androidx.startup.Initializer<Registry> {

            // Each call replaces the stored instance that getOrNull returns.
            override fun create(context: Context): Registry = DefaultRegistry().also {
                instance = it
            }

            // androidx.startup runs these initializers before this one.
            override fun dependencies(): List<Class<out androidx.startup.Initializer<*>>> {
                return InitializerDependencies.list
            }
        }

        companion object {
            /**
             * Stays null until Initializer.create runs, so getOrNull can return null early in
             * startup.
             */
            private var instance: Registry? = null

            /**
             * Return the initialized [Registry] or null if it's not initialized.
             */
            @Suppress("unused")
            @JvmStatic
            fun getOrNull(): Registry? = instance

            /**
             * Wraps this registry in a ScopedRegistryImpl bound to the given identifier and scope.
             */
            @JvmStatic
            fun <S> Registry.with(identifier: String, scope: S): ScopedRegistry<S> {
                return ScopedRegistryImpl(this, identifier, scope)
            }
        }
    }

    /**
     * [Registry] bound to a [scope].
     */
    interface ScopedRegistry<S> : Registry, Closeable {
        /**
         * Scope [S] for the [Registry].
         */
        val scope: S
    }

    /**
     * Transforms a [value] using the given [Extension].
     */
    fun interface Transformer<T> {
        /**
         * Returns the value to use in place of the original.
         */
        fun invoke(value: T, extension: Extension<T>): T
    }
}
