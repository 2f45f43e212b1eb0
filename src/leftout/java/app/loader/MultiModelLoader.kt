/*
 * Supplies load data for five model kinds chosen by type, pairing each model with a cache key and
 * a fetcher built from the shared data object. The UploadChannel constructor selects type 4.
 */
package app.loader

import app.bridge3.ExecutorSource
import app.bridge3.UploadChannel
import app.fetch.StreamFetcher
import app.load.LoadOptions
import app.model.UrlModel
import app.model.UrlModelInterceptor
import pd.ObjectKey
import java.io.File

class MultiModelLoader(val type: Int, val data: Any?) :
    PresentationListener {
    constructor(commonClient: UploadChannel) : this(4, commonClient)

    override fun handles(model: Any): Boolean {
        return when (type) {
            0 -> true
            // Type 1 accepts only models whose text starts with "data:image"; every other type
            // accepts any model.
            1 -> model.toString().startsWith("data:image")
            2 -> true
            3 -> true
            else -> true
        }
    }

    override fun buildLoadData(model: Any, width: Int, height: Int, options: LoadOptions): LoadData {
        return when (type) {
            0 -> {
                model as ByteArray
                LoadData(ObjectKey(model), ByteArrayFetcher(model, 1, data as Patterns))
            }
            1 -> LoadData(ObjectKey(model), InlineStyle(model.toString(), data as Patterns, 0))
            2 -> {
                model as File
                LoadData(ObjectKey(model), InlineStyle(model, data as Patterns, 1))
            }
            3 -> {
                model as LegacyReactDelegate
                // The model itself serves as the cache key here, unlike the ObjectKey wrappers
                // used by the other branches.
                LoadData(model, StreamFetcher(data as ExecutorSource, model))
            }
            else -> {
                model as UrlModel
                // Each request gets its own UploadChannel, built from the shared channel's builder
                // plus an interceptor for this model, and is keyed by the model's URL.
                val loadDataSubstitute = (data as UploadChannel).newBuilder()
                loadDataSubstitute.addInterceptor(UrlModelInterceptor(model))
                val urlLoaderAdapter = UploadChannel(loadDataSubstitute)
                LoadData(
                    model.url,
                    StreamFetcher(urlLoaderAdapter, model.url),
                )
            }
        }
    }
}
