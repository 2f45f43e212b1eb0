/*
 * Settles a prefetch promise when the data source finishes: it resolves true on success, rejects
 * with E_PREFETCH_FAILURE on failure, and in both cases removes the request from the module and
 * closes the source.
 */
package app.image

import com.facebook.react.bridge.Promise
import com.facebook.react.modules.image.ImageLoaderModule

class PrefetchSubscriber(
    val module: ImageLoaderModule,
    val requestId: Int,
    val promise: Promise
) : bl.c_2() {
    override fun f(dataSource: bl.b_2) {
        // Unless g() is true, nothing is removed, settled or closed here.
        if (!dataSource.g()) {
            return
        }
        try {
            module.removeRequest(requestId)
            promise.resolve(true)
        } catch (e: Exception) {
            promise.reject("E_PREFETCH_FAILURE", e)
        } finally {
            dataSource.close()
        }
    }

    override fun e(dataSource: bl.d_2) {
        try {
            module.removeRequest(requestId)
            promise.reject("E_PREFETCH_FAILURE", (dataSource as bl.b_2).d())
        } finally {
            dataSource.close()
        }
    }
}
