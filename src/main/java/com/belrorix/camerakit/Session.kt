package com.belrorix.camerakit

import android.view.ViewStub

import com.belrorix.camerakit.adjustments.AdjustmentsComponent
import com.belrorix.camerakit.common.Consumer
import com.belrorix.camerakit.lenses.LensesComponent

import java.io.Closeable
import java.io.IOException

/**
 * Entry-point to CameraKit for applications that provides access to client components like [LensesComponent]
 * and to the release of allocated resources.
 */
interface Session : Closeable {

    /**
     * Receiver for [Session] factory extensions.
     */
    companion object

    /**
     * [Processor] of this session.
     */
    val processor: Session.Processor

    /**
     * [AdjustmentsComponent] client controller component for applying camera adjustments.
     */
    val adjustments: AdjustmentsComponent

    /**
     * [LensesComponent] client controller component for lenses.
     */
    val lenses: LensesComponent

    /**
     * [Closeable] contract is used for final release of allocated resources.
     */
    @Throws(IOException::class)
    override fun close()

    /**
     * [Builder] contract ensures apps have a way to configure [Session] before creation.
     */
    interface Builder {
        /**
         * Specify the Camera Kit API token.
         *
         * @param value the Camera Kit API token
         */
        fun apiToken(value: String): Session.Builder

        /**
         * Specify the application ID.
         *
         * @param value the application ID
         */
        @Deprecated("Application ID does not need to be provided anymore.")
        fun applicationId(value: String): Session.Builder

        /**
         * Associate a [Source] of the given [Processor] type with the [Session].
         */
        fun imageProcessorSource(value: Source<ImageProcessor>): Session.Builder

        // Like imageProcessorSource, each of these methods associates a Source of one processor
        // kind with the Session. That source later receives its own processor type: audio, user,
        // location, safe render area, media or legal.
        fun audioProcessorSource(value: Source<AudioProcessor>): Session.Builder
        fun userProcessorSource(value: Source<UserProcessor>): Session.Builder
        fun locationProcessorSource(value: Source<LocationProcessor>): Session.Builder
        fun safeRenderAreaProcessorSource(value: Source<SafeRenderAreaProcessor>): Session.Builder
        // The MediaProcessor source attached here is where applications connect an Input to supply
        // images and videos.
        fun mediaProcessorSource(value: Source<MediaProcessor>): Session.Builder
        fun legalProcessorSource(value: Source<LegalProcessor>): Session.Builder

        /**
         * Convenience method for attaching to a [ViewStub].
         *
         * @param viewStub [ViewStub] to attach to.
         */
        fun attachTo(viewStub: ViewStub): Session.Builder

        /**
         * Expanded convenience method for attaching to a [ViewStub].
         *
         * @param viewStub [ViewStub] to attach to.
         * @param withPreview whether a preview is shown.
         */
        fun attachTo(viewStub: ViewStub, withPreview: Boolean): Session.Builder

        /**
         * Configure with ad-hoc key-value pairs.
         *
         * @return the builder to chain
         */
        fun configureWith(key: String, value: String): Session.Builder

        /**
         * Configure the [LensesComponent].
         *
         * @param withBuilder configures builder.
         */
        fun configureLenses(withBuilder: Consumer<LensesComponent.Builder>): Session.Builder

        /**
         * Associate an error handler with the [Session].
         *
         * @param errorHandler for handling Camera Kit exceptions
         */
        fun handleErrorsWith(errorHandler: Consumer<Throwable>): Session.Builder

        /**
         * Build the [Session] instance with current setup state.
         */
        fun build(): Session
    }

    /**
     * Available CameraKit processor injection points.
     */
    interface Processor : ImageProcessor,
        AudioProcessor,
        UserProcessor,
        LocationProcessor,
        SafeRenderAreaProcessor,
        MediaProcessor,
        LegalProcessor
}
