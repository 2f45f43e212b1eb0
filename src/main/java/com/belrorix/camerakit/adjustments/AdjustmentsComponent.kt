package com.belrorix.camerakit.adjustments

import com.belrorix.camerakit.ImageProcessor
import com.belrorix.camerakit.common.Consumer
import java.io.Closeable

/**
 * CameraKit image adjustments component used to customize the visual appearance of a stream input.
 *
 * @see [Adjustment]
 */
interface AdjustmentsComponent : Closeable {

    /**
     * Close the component. No further action can be taken on the component.
     */
    override fun close()

    /**
     * [Processor] that can be used to interact with image pipeline.
     */
    val processor: Processor
        get() = Processor.Noop

    /**
     * Used to pass an [Adjustment] to the image processing routine. Refer to the documentation of
     * specific [Adjustment] implementations for the way of configuring such [Adjustment].
     */
    interface Adjustment {

        /**
         * Used to pass values corresponding to a particular [Property] to the actual
         * implementation of the [Adjustment] used for the image processing.
         */
        interface Controller {

            /**
             * Sets [property] [value] for the image processing.
             */
            operator fun <T> set(property: Property<T>, value: T)

            /**
             * [Controller] that does nothing.
             */
            object Noop : Controller {
                // Values are dropped, so setting any property has no effect.
                override fun <T> set(property: Property<T>, value: T) {
                    // Do nothing.
                }
            }
        }

        /**
         * Used to define what [Property] instances can be used to pass values to the actual
         * implementation of the [Adjustment] to customize the behavior of the image processing.
         * Property values can be configured using [Controller].
         */
        interface Property<T> {
            /**
             * Unique identifier of the property.
             */
            val id: String
        }

        /**
         * A list of properties available in the [Adjustment] instance.
         */
        val properties: Set<Property<*>>
    }

    /**
     * Used to customize CameraKit image pipeline for the rendering applications by adding some
     * pre-defined behavior to it.
     *
     * @see [Adjustment]
     */
    interface Processor : ImageProcessor {

        /**
         * Result of applying [Adjustment] to image processing. Use [Processor.apply] to obtain
         * [Result] for the [Adjustment] instance.
         */
        sealed class Result<T : Adjustment> {

            /**
             * Indicates that [adjustment] is applied to image processing and [controller] can be
             * used to adjust values corresponding to the [Adjustment.properties] of
             * the [Adjustment].
             */
            class Applied<T : Adjustment>(
                val adjustment: T,
                val controller: Adjustment.Controller
            ) : Result<T>() {

                /**
                 * Two results are equal only if both the adjustment and the controller are equal
                 * by their own equals.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (javaClass != other?.javaClass) return false

                    other as Applied<*>

                    // Adjustments declared as objects are singletons, so this compares the same
                    // instance.
                    if (adjustment != other.adjustment) return false
                    if (controller != other.controller) return false

                    return true
                }

                /**
                 * Combines the same two fields that equals compares.
                 */
                override fun hashCode(): Int {
                    var result = adjustment.hashCode()
                    result = 31 * result + controller.hashCode()
                    return result
                }

                override fun toString(): String {
                    return "Applied(adjustment=$adjustment, controller=$controller)"
                }
            }

            /**
             * Indicates that [adjustment] is not available to be used in this particular image
             * processing routine.
             */
            class Unavailable<T : Adjustment>(
                val adjustment: T
            ) : Result<T>() {

                /**
                 * Equality depends only on the adjustment.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (javaClass != other?.javaClass) return false

                    other as Unavailable<*>

                    if (adjustment != other.adjustment) return false

                    return true
                }

                override fun hashCode(): Int {
                    return adjustment.hashCode()
                }

                override fun toString(): String {
                    return "Unavailable(adjustment=$adjustment)"
                }
            }
        }

        /**
         * Checks if [adjustment] is available to be used in this particular image processing
         * routine.
         */
        fun available(adjustment: Adjustment, callback: Consumer<Boolean>)

        /**
         * Applies one of [Adjustment] implementations to image processing.
         */
        fun <T : Adjustment> apply(adjustment: T, callback: Consumer<Result<T>> = Consumer { })

        /**
         * Removes and disposes [adjustment] from image processing if it was previously applied.
         */
        fun remove(adjustment: Adjustment, callback: Consumer<Boolean> = Consumer { })

        /**
         * References implementation of [Processor] that does nothing.
         */
        object Noop : Processor {
            // The returned Closeable does nothing, so closing it any number of times has no
            // effect.
            override fun connectInput(input: ImageProcessor.Input): Closeable = Closeable {}

            override fun connectOutput(output: ImageProcessor.Output): Closeable = Closeable {}

            override fun <T : Adjustment> apply(
                adjustment: T,
                callback: Consumer<Result<T>>
            ) {
                // Every adjustment is reported as Unavailable, so whenApplied callbacks never run
                // with Noop. The callback runs at once on the caller's thread.
                callback.accept(Result.Unavailable(adjustment))
            }

            override fun available(adjustment: Adjustment, callback: Consumer<Boolean>) {
                // Reports false for every adjustment, and the callback runs synchronously.
                callback.accept(false)
            }

            // The capabilities callback is never invoked.
            override fun observeRequiredCapabilities(
                onCapabilitiesRequested: Consumer<Set<ImageProcessor.Input.Capability>>
            ): Closeable = Closeable {}

            // Nothing is ever applied here, so removal always reports false.
            override fun remove(adjustment: Adjustment, callback: Consumer<Boolean>) {
                callback.accept(false)
            }
        }
    }

    /**
     * [AdjustmentsComponent] that does nothing.
     */
    object Noop : AdjustmentsComponent {
        /**
         * Same value as the interface's default getter, kept as a stored property.
         */
        override val processor: Processor = Processor.Noop

        /**
         * No resources are held, so close can be called repeatedly.
         */
        override fun close() = Unit
    }
}
