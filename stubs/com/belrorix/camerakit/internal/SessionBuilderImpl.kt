// Stand-in for Camera Kit's session engine (the camera, the lens core and its GL renderer: a device
// and a renderer, not rebuilt). The builder keeps what it is given; the session it builds attaches
// each processor source to one processor that keeps what is connected to it and renders nothing,
// shows its preview in a TextureView put in place of the given ViewStub, and offers no adjustments
// or lenses.
package com.belrorix.camerakit.internal

import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.TextureView
import android.view.ViewGroup
import android.view.ViewStub
import androidx.lifecycle.LifecycleOwner
import com.belrorix.camerakit.ImageProcessor
import com.belrorix.camerakit.MediaProcessor
import com.belrorix.camerakit.Session
import com.belrorix.camerakit.Source
import com.belrorix.camerakit.UserProcessor
import com.belrorix.camerakit.adjustments.AdjustmentsComponent
import com.belrorix.camerakit.common.Consumer
import com.belrorix.camerakit.common.Consumers
import com.belrorix.camerakit.connectOutput
import com.belrorix.camerakit.extension.Extension
import com.belrorix.camerakit.lenses.LensesComponent
import java.io.Closeable
import java.util.concurrent.CopyOnWriteArraySet

class SessionBuilderImpl : Session.Builder {

    class ErrorConfig {
        var errorHandler: Consumer<Throwable> = Consumers.empty()
        var lifecycleOwner: LifecycleOwner? = null
    }

    var applicationInfo: ApplicationInfo? = null
    var packageInfo: ApplicationInfo? = null
    var dependencies = SessionDependencies()
    val errorConfig = ErrorConfig()
    var listeners: List<Consumer<Session>> = emptyList()
    lateinit var applicationContext: Context
    lateinit var lensContext: Context
    var extensionRegistry: Extension.Registry? = null
    var apiToken: String? = null
        private set
    val configuration = LinkedHashMap<String, String>()
    private val lensesConfigurations = ArrayList<Consumer<LensesComponent.Builder>>()
    private var previewStub: ViewStub? = null
    private var withPreview = false

    override fun apiToken(value: String) = apply { apiToken = value }

    @Deprecated("Application ID does not need to be provided anymore.")
    override fun applicationId(value: String) = this

    override fun imageProcessorSource(value: Source<ImageProcessor>) = apply { dependencies.imageProcessorSource = value }
    override fun audioProcessorSource(value: Source<com.belrorix.camerakit.AudioProcessor>) = apply { dependencies.audioProcessorSource = value }
    override fun userProcessorSource(value: Source<UserProcessor>) = apply { dependencies.userProcessorSource = value }
    override fun locationProcessorSource(value: Source<com.belrorix.camerakit.LocationProcessor>) = apply { dependencies.locationProcessorSource = value }
    override fun safeRenderAreaProcessorSource(value: Source<com.belrorix.camerakit.SafeRenderAreaProcessor>) = apply { dependencies.safeRenderAreaProcessorSource = value }
    override fun mediaProcessorSource(value: Source<MediaProcessor>) = apply { dependencies.mediaProcessorSource = value }
    override fun legalProcessorSource(value: Source<com.belrorix.camerakit.LegalProcessor>) = apply { dependencies.legalProcessorSource = value }

    override fun attachTo(viewStub: ViewStub) = attachTo(viewStub, true)

    override fun attachTo(viewStub: ViewStub, withPreview: Boolean) = apply {
        previewStub = viewStub
        this.withPreview = withPreview
    }

    override fun configureWith(key: String, value: String) = apply { configuration[key] = value }

    override fun configureLenses(withBuilder: Consumer<LensesComponent.Builder>) = apply { lensesConfigurations.add(withBuilder) }

    override fun handleErrorsWith(errorHandler: Consumer<Throwable>) = apply { errorConfig.errorHandler = errorHandler }

    override fun build(): Session {
        // The lens configurations are run against an empty builder, so whatever they set is
        // dropped and the session's lenses component only closes, unlike Camera Kit, which builds
        // its lenses component from these configurations.
        val lensesBuilder = object : LensesComponent.Builder {}
        lensesConfigurations.forEach { it.accept(lensesBuilder) }
        val preview = previewStub?.takeIf { withPreview }?.let { stub ->
            val parent = stub.parent as ViewGroup
            val index = parent.indexOfChild(stub)
            parent.removeViewInLayout(stub)
            TextureView(stub.context).also { parent.addView(it, index, stub.layoutParams) }
        }
        return StandInSession(dependencies, errorConfig.errorHandler, preview).also { session ->
            listeners.forEach { it.accept(session) }
        }
    }
}

private class StandInSession(
    dependencies: SessionDependencies,
    errorHandler: Consumer<Throwable>,
    preview: TextureView?
) : Session {

    override val processor = StandInProcessor()
    override val adjustments: AdjustmentsComponent = AdjustmentsComponent.Noop
    override val lenses: LensesComponent = object : LensesComponent {
        override fun close() = Unit
    }
    private val attachments = ArrayList<Closeable>()

    init {
        with(dependencies) {
            listOf(
                { imageProcessorSource.attach(processor) },
                { audioProcessorSource.attach(processor) },
                { userProcessorSource.attach(processor) },
                { locationProcessorSource.attach(processor) },
                { safeRenderAreaProcessorSource.attach(processor) },
                { mediaProcessorSource.attach(processor) },
                { legalProcessorSource.attach(processor) },
                { preview?.let { processor.connectOutput(it) } ?: Closeable { } }
            )
        }.forEach { attach ->
            try {
                attachments.add(attach())
            } catch (e: Exception) {
                errorHandler.accept(e)
            }
        }
    }

    override fun close() {
        attachments.asReversed().forEach { it.close() }
        attachments.clear()
        lenses.close()
    }
}

private class StandInProcessor : Session.Processor {

    val inputs = CopyOnWriteArraySet<ImageProcessor.Input>()
    val outputs = CopyOnWriteArraySet<ImageProcessor.Output>()

    @Volatile
    var user: UserProcessor.Input.User? = null

    override fun connectOutput(output: ImageProcessor.Output): Closeable {
        outputs.add(output)
        return Closeable { outputs.remove(output) }
    }

    override fun connectInput(input: ImageProcessor.Input): Closeable {
        inputs.add(input)
        return Closeable { inputs.remove(input) }
    }

    /**
     * The required capabilities are reported at once, and always as an empty set; Camera Kit's
     * processor reports the capabilities its applied lenses need.
     */
    override fun observeRequiredCapabilities(
        onCapabilitiesRequested: Consumer<Set<ImageProcessor.Input.Capability>>
    ): Closeable {
        onCapabilitiesRequested.accept(emptySet())
        return Closeable { }
    }

    override fun connectInput(input: UserProcessor.Input): Closeable = input.subscribeTo { user = it }

    override fun connectInput(input: MediaProcessor.Input): Closeable = Closeable { }
}
