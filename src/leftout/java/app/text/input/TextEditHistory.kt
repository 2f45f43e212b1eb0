/*
 * Keeps a newest-first chain of edit snapshots in PurchaseCacheHandler nodes, each holding a
 * Constraints value in json and walked through sharedPreferences, and tracks the summed text
 * length of pushed entries.
 */
package app.text.input

import billing.PurchaseCacheHandler
import editing.Constraints

class TextEditHistory {
    var head: PurchaseCacheHandler? = null
    var tail: PurchaseCacheHandler? = null
    var totalLength = 0
    var lastEditTime: Long? = null
    var dirty = false

    /**
     * An identical value is ignored, and one with the same text overwrites the head's json in
     * place. Different text pushes a new head, clears tail and adds its length to totalLength.
     */
    fun recordEdit(t: Constraints) {
        this.dirty = false
        val currentHead = this.head
        if (t == currentHead?.json as Constraints?) return
        if (t.annotatedText.text == (this.head?.json as Constraints?)?.annotatedText?.text) {
            val currentHead3 = this.head
            if (currentHead3 != null) {
                currentHead3.json = t
                return
            }
        } else {
            val currentHead2 = this.head
            this.head = PurchaseCacheHandler(currentHead2, t, false)
            this.tail = null
            this.totalLength += t.annotatedText.text.length
            // Over the limit: drop the oldest entry
            if (this.totalLength > 100_000) {
                // Stops at the second-to-last node and unlinks the last, so each call drops one
                // oldest entry; with nodes A, B, C the loop stops at B and C is removed.
                var currentNode: PurchaseCacheHandler? = this.head
                if (currentNode?.sharedPreferences != null) {
                    while (currentNode?.sharedPreferences?.sharedPreferences != null) {
                        currentNode = currentNode?.sharedPreferences
                    }
                    currentNode?.sharedPreferences = null
                }
            }
        }
    }
}
