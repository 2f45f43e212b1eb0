// Stand-ins for the devices Camera Kit reads (not rebuilt): ARCore is not installed on this host,
// so an ARCore input can't be made (IllegalStateException, which arCoreInput turns into null),
// and the microphone records nothing.
package com.belrorix.camerakit.internal

import android.content.Context
import com.belrorix.camerakit.AudioProcessor
import com.belrorix.camerakit.ImageProcessor
import com.belrorix.camerakit.Source
import java.io.Closeable
import java.io.File
import java.util.concurrent.ExecutorService

fun n6(context: Context, facingFront: Boolean, mp4DataSetFile: File? = null): ImageProcessor.Input.Pausable =
    throw IllegalStateException("ARCore is not available on this device")

/**
 * How the microphone records.
 */
class MicrophoneConfigs(val sampleRateHz: Int, val channels: Int) {
    companion object {
        val DEFAULT = MicrophoneConfigs(44100, 1)
    }
}

class MicrophoneSource(
    private val executorService: ExecutorService,
    private val configs: MicrophoneConfigs
) : Source<AudioProcessor> {
    override fun attach(processor: AudioProcessor): Closeable = Closeable { }
}
