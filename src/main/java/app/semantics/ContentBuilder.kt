/*
 * Collects the semantics a component declares, by key.
 */
package app.semantics

class ContentBuilder {
    @JvmField
    val properties = LinkedHashMap<String, Any?>()

    fun set(key: String, value: Any?) {
        properties[key] = value
    }
}
