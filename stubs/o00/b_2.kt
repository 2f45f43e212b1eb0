// Stand-in for an obfuscated class of the app's libraries (R8 name of a Datadog lifecycle
// callback, not served): four steps, as app/util2/TaskHolder kind 18 answers them.
package o00

interface b_2 {
    fun f()

    fun h()

    fun n()

    fun q()
}
