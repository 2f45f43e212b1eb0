package com.belrorix.camerakit.internal

import androidx.core.util.Pools
import com.belrorix.camerakit.AudioProcessor

/**
 * Audio frames for reuse, so that each one need not be allocated anew.
 */
object FramePool {
    val pool = Pools.SynchronizedPool<PooledFrame>(8)
}

/**
 * An [AudioProcessor.Input.Frame] that [FramePool] hands out.
 */
class PooledFrame : AudioProcessor.Input.Frame {
    override var buffer: ByteArray = ByteArray(0)
    override var samplesCount: Int = 0
}
