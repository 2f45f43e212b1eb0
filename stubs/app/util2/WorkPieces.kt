// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them), as
// app/util2/TaskHolder calls them: WorkManager's trackers bundle (kind 9), its tag insert adapter
// and statement holder over the database, and a tag row (kind 0); Intercom's injector (kind 19).
package app.util2

class i_2(@JvmField val e: Any?, @JvmField val i: Any?, @JvmField val w: Any?, @JvmField val v: Any?)

class b_2(private val database: da.o, private val flag: Boolean, private val kind: Int) {
    @JvmField
    val rows = ArrayList<r_2>()

    fun q(row: r_2) {
        rows.add(row)
    }
}

class h_2(private val database: da.o, private val kind: Int)

data class r_2(val tag: String, val workSpecId: String)

class w_2 private constructor(@JvmField val j: Api, private val dataLayer: Any) {
    class Api(private val messengerApi: Any) {
        fun e(): Any = messengerApi
    }

    fun b(): Any = dataLayer

    companion object {
        @Volatile
        private var instance: w_2? = null

        fun install(messengerApi: Any, dataLayer: Any) {
            instance = w_2(Api(messengerApi), dataLayer)
        }

        @JvmStatic
        fun a(): w_2 = instance ?: throw IllegalStateException("Intercom is not initialized")
    }
}
