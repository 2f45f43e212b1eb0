/*
 * Fixed-size circular store of amplitude samples that callers read and rewrite directly through
 * its public fields.
 */
package app.intercom.ui2

class SampleRingBuffer(
    var capacity: Int,
) {
    var samples: Array<AmplitudeSample?> = arrayOfNulls(capacity)
    var head: Int = 0
    var count: Int = 0

    /**
     * Once full, head wraps onto the oldest sample and overwrites it while count stays at
     * capacity.
     */
    fun add(element: AmplitudeSample) {
        samples[head] = element
        head = (head + 1) % capacity
        if (count < capacity) count++
    }

    fun snapshot(): ArrayList<AmplitudeSample> {
        val result = ArrayList<AmplitudeSample>()
        for (i in 0 until count) {
            val readIdx = (head - count + i + capacity) % capacity
            samples[readIdx]?.let { result.add(it) }
        }
        return result
    }
}
