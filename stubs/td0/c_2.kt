// Stand-in for an obfuscated class of the app's libraries (R8 name of Intercom's common repository,
// not served): opens the messenger through the messenger API, as app/util2/TaskHolder kind 19 asks.
package td0

class c_2(private val messengerApi: Any, private val dataLayer: Any) {
    suspend fun b(): Any = (messengerApi as Api).openMessenger()

    fun interface Api {
        suspend fun openMessenger(): qc0.e_2
    }
}
