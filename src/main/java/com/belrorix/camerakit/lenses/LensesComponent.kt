package com.belrorix.camerakit.lenses

import java.io.Closeable

/**
 * CameraKit lenses component of a [com.belrorix.camerakit.Session].
 */
interface LensesComponent : Closeable {

    /**
     * Configures the [LensesComponent] of a session being built.
     */
    interface Builder

    /**
     * A lens that can be applied to the image processing.
     */
    interface Lens

    interface Repository {

        /**
         * Result of a lens query.
         */
        sealed class Result {
            class Some(val lenses: List<Lens>) : Result()
        }
    }

    interface Carousel {

        /**
         * Events of the lenses carousel.
         */
        sealed class Event {
            sealed class Activated : Event() {
                object Idle : Activated()
                class WithLens(val lens: Lens) : Activated()
            }

            object Deactivated : Event()
        }
    }

    interface Processor {

        /**
         * Events of the lenses processor.
         */
        sealed class Event {
            class Applied(val lens: Lens) : Event()
            class FirstFrameProcessed(val lens: Lens) : Event()
            object Idle : Event()
        }
    }
}
