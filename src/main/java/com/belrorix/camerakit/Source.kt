package com.belrorix.camerakit

import java.io.Closeable

/**
 * Source of a [Processor] of type [P].
 *
 * Noop is a special source that does nothing when attached.
 */
interface Source<P : Processor> {

    /**
     * attach ignores its processor and returns a Closeable that does nothing. That is why the
     * unchecked cast in get works for any P.
     */
    object Noop : Source<Processor> {
        override fun attach(processor: Processor): Closeable = Closeable { }

        /**
         * @return [Noop] as a source of any [Processor] type.
         */
        @Suppress("UNCHECKED_CAST")
        fun <P : Processor> get(): Source<P> = Noop as Source<P>
    }

    /**
     * Attach a processor. Returned closeable instance is for detaching / closing attached processor.
     *
     * @param processor for attaching
     * @return [Closeable] associated with a processor release.
     */
    fun attach(processor: P): Closeable
}
