/*
 * Checks on a background thread where each given image URI is cached and resolves the promise with
 * a map from URI string to "memory" or "disk"; URIs found in neither are left out, so an empty or
 * fully uncached list resolves an empty map.
 */
package app.image

import android.net.Uri
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.GuardedAsyncTask
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMapBuilder
import com.facebook.react.modules.image.ImageLoaderModule

class CacheCheckTask(
    val promise: Promise,
    val module: ImageLoaderModule,
    val uris: ReadableArray,
    context: ReactApplicationContext
) : GuardedAsyncTask<Void, Void>(context) {
    override fun doInBackgroundGuarded(vararg params: Void?) {
        val promiseResolve = Arguments.createMap()
        val promiseResolveBuilder = ReadableMapBuilder(promiseResolve)
        val imagePipeline = module.imagePipeline
        for (i in 0 until uris.size()) {
            val uriString = uris.getString(i)
            // Null or empty entries are skipped and get no key in the result.
            if (uriString == null || uriString.isEmpty()) {
                continue
            }
            val uri = Uri.parse(uriString)
            val cacheKey = uri?.let {
                lr.d_2(4, it)
            }
            // Memory is checked first, and continue skips the disk checks; the || chain stops at
            // the first of SMALL, DEFAULT and DYNAMIC that reports a hit.
            if (cacheKey?.let { imagePipeline.f.F(it) } == true) {
                promiseResolveBuilder.put(uriString, "memory")
                continue
            } else if (uri?.let {
                imagePipeline.c(it, wm.b_2.SMALL)
            } == true || uri?.let {
                imagePipeline.c(it, wm.b_2.DEFAULT)
            } == true || uri?.let {
                imagePipeline.c(it, wm.b_2.DYNAMIC)
            } == true) {
                promiseResolveBuilder.put(uriString, "disk")
            }
        }
        promise.resolve(promiseResolve)
    }
}
