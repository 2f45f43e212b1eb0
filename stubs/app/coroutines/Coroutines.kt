// Stand-in for obfuscated classes of the app's libraries (R8 names of kotlinx.coroutines' pieces,
// whose member names differ): async (e0_2.f, with its defaulting mask) and the deferred result
// (i0_2.s awaits it), as app/util2/TaskHolder kind 26 loads a bitmap.
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class i0_2(private val deferred: Deferred<Any?>) {
    suspend fun s(): Any? = deferred.await()
}

object e0_2 {
    @JvmStatic
    fun f(scope: CoroutineScope, context: CoroutineContext?, block: app.ui2.hi_2, mask: Int): i0_2 =
        i0_2(scope.async(context ?: EmptyCoroutineContext) { block.run() })
}
