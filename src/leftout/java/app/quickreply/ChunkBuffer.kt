/*
 * Holds a list of chunks that either replays them to a handler as events or concatenates them into
 * one ByteBuffer, so the elements must match whichever path is used.
 */
package app.quickreply

import java.nio.ByteBuffer
import tabs.navigation.Event

class ChunkBuffer(type: Int) {
    val chunks = ArrayList<Any>()
    var emitting = false
    
    /**
     * Re-entry from inside a handler throws IllegalStateException, and the finally block clears
     * the flag even when a handler throws.
     */
    fun emit(handler: (Event) -> Unit) {
        if (emitting) {
            throw IllegalStateException("[VelraRel] Recursive emission on TabsNavigationStateObserverRegistry")
        }
        
        emitting = true
        try {
            for (event in chunks) {
                handler(event as Event)
            }
        } finally {
            emitting = false
        }
    }
    fun toByteBuffer(useDirect: Boolean): ByteBuffer {
        val total = chunks.sumOf { (it as ByteArray).size }  // Sum up the total size of all byte arrays
        // The buffer is allocated at exactly the summed size, so after the puts it is returned
        // unflipped, with its position at its limit.
        val buffer = if (useDirect) {
            ByteBuffer.allocateDirect(total)
        } else {
            ByteBuffer.allocate(total)
        }
        for (chunk in chunks) {
            buffer.put(chunk as ByteArray)
        }
        chunks.clear()
        return buffer
    }
}
