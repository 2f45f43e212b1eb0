/*
 * Creates audio processor inputs and sources: frames that carry the caller's samples, and a
 * microphone source that runs on the given executor with the default microphone configuration.
 */
package com.belrorix.camerakit

import com.belrorix.camerakit.internal.FramePool
import com.belrorix.camerakit.internal.MicrophoneConfigs
import com.belrorix.camerakit.internal.MicrophoneSource
import com.belrorix.camerakit.internal.PooledFrame
import java.util.concurrent.ExecutorService

object AudioProcessors {

    @JvmStatic
    fun inputFrameFrom(buffer: ByteArray, samplesCount: Int): AudioProcessor.Input.Frame =
        (FramePool.pool.acquire() ?: PooledFrame()).apply {
            this.buffer = buffer
            this.samplesCount = samplesCount
        }

    @JvmStatic
    fun microphoneSourceFor(executorService: ExecutorService): Source<AudioProcessor> =
        MicrophoneSource(executorService, MicrophoneConfigs.DEFAULT)
}
