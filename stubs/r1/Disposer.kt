// Stand-in for an obfuscated Compose runtime handle (not served): what is disposed when its view
// leaves the window.
package r1

fun interface Disposer {
    fun dispose()
}
