/*
 * Repeatedly drops samples from the shared ring buffer once they have scrolled off the canvas,
 * then publishes the current time so the waveform's drawn snapshot is recomputed. It runs until
 * its coroutine is cancelled and rewrites the buffer's array, head and count in place. Nothing
 * happens while the width is still zero.
 */
package app.intercom.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

class SampleExpiryLoop(
    private val windowOffset: Float,
    private val speed: Float,
    private val buffer: SampleRingBuffer,
    private val progress: MutableFloatState,
    private val clock: MutableLongState,
) {
    @Suppress("InfiniteLoopStatement")
    suspend fun run() {
        while (true) {
            if (progress.floatValue > 0f) {
                val currentTimeMs = System.currentTimeMillis()
                // Samples older than the time needed to scroll past the canvas are dropped
                val maxAgeMs = ((progress.floatValue + windowOffset) / speed).toLong()

                // Compacts the surviving samples towards the oldest slot, keeping their order
                val start = (buffer.head - buffer.count + buffer.capacity) % buffer.capacity
                var writeIdx = start
                var kept = 0
                for (i in 0 until buffer.count) {
                    val readIdx = (buffer.head - buffer.count + i + buffer.capacity) % buffer.capacity
                    val sample = buffer.samples[readIdx]
                    if (sample != null && currentTimeMs - sample.timeMs <= maxAgeMs) {
                        if (readIdx != writeIdx) {
                            buffer.samples[writeIdx] = sample
                            buffer.samples[readIdx] = null
                        }
                        kept++
                        writeIdx = (writeIdx + 1) % buffer.capacity
                    } else {
                        buffer.samples[readIdx] = null
                    }
                }
                buffer.count = kept
                // head ends one past the last kept sample, so the next add follows it.
                buffer.head = writeIdx

                clock.longValue = currentTimeMs
            }
            delay(16L)
        }
    }
}
