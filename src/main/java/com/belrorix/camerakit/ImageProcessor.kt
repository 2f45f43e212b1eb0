package com.belrorix.camerakit

import android.graphics.Color
import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.annotation.ColorInt
import com.belrorix.camerakit.common.Consumer
import java.io.Closeable

/**
 * An [ImageProcessor] iteratively transforms raw camera frames provided as [Input]s to consumable
 * results named [Output]s.
 */
interface ImageProcessor : Processor {

    /**
     * An exception type indicating that [ImageProcessor] failed to successfully apply a
     * transformation.
     */
    sealed class Failure(message: String?, cause: Throwable?) :
        RuntimeException(message, cause) {
        class Graphics(message: String? = null, cause: Throwable? = null) :
            Failure(message, cause)
    }

    /**
     * An [Output] transformation result.
     */
    interface Output {

        /**
         * What are valid [Output] use cases.
         */
        enum class Purpose {
            PREVIEW,

            RECORDING,

            SNAPSHOT,
        }

        /**
         * Connection [Option]s for an [Output].
         */
        sealed class Option {
            /**
             * The [Output] is cleared to the given [color] when it is disconnected.
             */
            class ClearOnDisconnect(@ColorInt val color: Int = Color.BLACK) : Option() {

                /**
                 * Equal only to another ClearOnDisconnect of the exact same class with the same
                 * color, so duplicate options collapse in a Set.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (javaClass != other?.javaClass) return false

                    other as ClearOnDisconnect

                    return color == other.color
                }

                /**
                 * The color itself serves as the hash, which keeps it consistent with equals.
                 */
                override fun hashCode(): Int = color

                override fun toString() = "ClearOnDisconnect(color=$color)"
            }
            /**
             * Signals to [ImageProcessor] that the [Output] doesn't care about the device rotation.
             */
            object IgnoreDeviceRotation : Option()
        }

        /**
         * [Output.Purpose] use case of this [Output].
         */
        val purpose: Purpose

        fun writeFrame(): Frame

        /**
         * Desired rotation of content, in degrees. Defaults to [Int.MIN_VALUE].
         */
        val rotationDegrees: Int
            get() = Int.MIN_VALUE

        /**
         * An abstract [Output] directly backed by a [SurfaceTexture].
         */
        abstract class BackedBySurfaceTexture(
            val surfaceTexture: SurfaceTexture,
            override val purpose: Purpose
        ) : Output {

            /**
             * An override stays open, so subclasses may replace this; otherwise it returns
             * Output's default of Int.MIN_VALUE.
             */
            override val rotationDegrees: Int
                get() = super.rotationDegrees
        }

        /**
         * An abstract [Output] directly backed by a [Surface].
         */
        abstract class BackedBySurface(
            val surface: Surface,
            override val purpose: Purpose
        ) : Output {

            /**
             * An override stays open, so subclasses may replace this; otherwise it returns
             * Output's default of Int.MIN_VALUE.
             */
            override val rotationDegrees: Int
                get() = super.rotationDegrees
        }

        /**
         * An output frame.
         */
        interface Frame {

            /**
             * Output frame timestamp.
             */
            val timestamp: Long

            /**
             * Hook method that notifies [Output] that corresponding [Frame] resources may be safely
             * released.
             */
            fun recycle()
        }

        /**
         * An empty companion allows extension functions to be called as Output.name(...).
         */
        companion object
    }

    /**
     * An [ImageProcessor] input texture-backed data source.
     */
    interface Input {

        /**
         * A basic [ImageProcessor.Input]'s capability something may be interested in.
         */
        enum class Capability {

            SURFACE_TRACKING
        }

        /**
         * An input data frame.
         */
        interface Frame {
            /**
             * Input frame timestamp.
             */
            val timestamp: Long
            /**
             * A transformation matrix that describes how the underlying [Input]'s OpenGL texture is
             * cropped and transformed.
             */
            val transformationMatrix: FloatArray
            /**
             * Input frame horizontal field of view.
             */
            val horizontalFieldOfView: Float
            /**
             * Input frame vertical field of view.
             */
            val verticalFieldOfView: Float

            fun recycle()
        }

        /**
         * Connection [Option]s for an [Input].
         */
        sealed class Option {
            /**
             * Sealed, so Center is the only crop variant and a when over Crop is exhaustive.
             */
            sealed class Crop : Option() {
                /**
                 * Resulting frames will have the specified aspect ratio, centered on the frame.
                 */
                class Center(val aspectRatioNumerator: Int, val aspectRatioDenominator: Int) : Crop() {
                    init {
                        // Zero or negative parts throw IllegalArgumentException; for example,
                        // Center(0, 1) fails here.
                        require(aspectRatioNumerator > 0 && aspectRatioDenominator > 0) {
                            "Invalid aspect ratio $aspectRatioNumerator/$aspectRatioDenominator."
                        }
                    }

                    /**
                     * Compares the raw numerator and denominator, so Center(16, 9) equals another
                     * Center(16, 9) but not Center(32, 18), because ratios are not reduced.
                     */
                    override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (javaClass != other?.javaClass) return false

                        other as Center

                        if (aspectRatioNumerator != other.aspectRatioNumerator) return false
                        if (aspectRatioDenominator != other.aspectRatioDenominator) return false
                        return true
                    }

                    override fun hashCode(): Int {
                        // Int.hashCode is the value itself, so 16/9 hashes to 31 * 16 + 9 = 505.
                        var result = aspectRatioNumerator.hashCode()
                        result = 31 * result + aspectRatioDenominator.hashCode()
                        return result
                    }

                    override fun toString() =
                        "Input.Option.Crop.Center(aspectRatio=$aspectRatioNumerator/$aspectRatioDenominator)"
                }
            }
            /**
             * Singleton objects are compared by identity, so each mirror option appears at most
             * once in a Set.
             */
            object MirrorFramesHorizontally : Option()
            object MirrorFramesVertically : Option()
        }

        /**
         * OpenGL texture dimensions.
         */
        val width: Int
        val height: Int
        /**
         * Whether the input comes from a front-facing camera.
         */
        val facingFront: Boolean
        /**
         * Rotation of content, in degrees.
         */
        val rotationDegrees: Int

        /**
         * Attaches an [Input] to a caller's OpenGL context.
         */
        fun attachToGlContext(textureId: Int)

        /**
         * Detaches an [Input] from a caller's OpenGL context.
         */
        fun detachFromGlContext()

        /**
         * Reads current [Input] [Frame].
         */
        fun readFrame(): Frame

        /**
         * Subscribes to frame updates from this [Input].
         */
        fun subscribeTo(onFrameAvailable: Consumer<Input>): Closeable

        /**
         * An abstract [Input] directly backed by a [SurfaceTexture].
         */
        abstract class BackedBySurfaceTexture(val surfaceTexture: SurfaceTexture) : Input

        /**
         * An [Input] which are able to pause it's content from being updated.
         */
        interface Pausable : Input, Closeable {
            fun pause()

            /** Reactivate previously paused input to continue updating it's frames */
            fun resume()
        }

        companion object
    }

    fun connectOutput(output: Output): Closeable

    /**
     * By default the options are ignored and the single-argument overload is called; an
     * implementation that honors options must override this.
     */
    fun connectOutput(output: Output, options: Set<Output.Option>): Closeable =
        connectOutput(output)

    fun connectInput(input: Input): Closeable

    /**
     * By default the options are ignored and the single-argument overload is called; an
     * implementation that honors options must override this.
     */
    fun connectInput(input: Input, options: Set<Input.Option>): Closeable =
        connectInput(input)

    /**
     * Observes the [Input.Capability]s required by this processor.
     */
    fun observeRequiredCapabilities(
        onCapabilitiesRequested: Consumer<Set<Input.Capability>>
    ): Closeable
}
