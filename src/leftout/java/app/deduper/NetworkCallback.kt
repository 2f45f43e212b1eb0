/*
 * Acts as a callback for both Retrofit and OkHttp calls whose outcome is ignored, except that raw
 * OkHttp responses have their body closed. The companion builds a JSON RequestBody from the stored
 * preference parameters plus whatever the bootstrapper adds.
 */
package app.deduper

import app.injector.Injector
import com.google.gson.Gson
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class NetworkCallback(val type: Int) : okhttp3.Callback, Callback<Void> {

    /**
     * name is ignored; every instance made this way has type 3.
     */
    constructor(name: String) : this(3)

    private fun ignoreFailure(call: Call<Void>, throwable: Throwable) {}

    private fun ignoreResponse(call: Call<Void>, response: Response<Void>) {}

    override fun onFailure(call: Call<Void>, t: Throwable) {
        when (type) {
            2 -> Unit
            else -> Unit
        }
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        when (type) {
            2 -> Unit
            else -> Unit
        }
    }

    override fun onFailure(call: okhttp3.Call, e: IOException) {}

    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        // OkHttp releases the connection for reuse only once the response body is closed, so the
        // body is closed even though it is never read.
        response.body?.close()
    }

    companion object {

        /**
         * Creates a JSON request body from the common request parameters.
         *
         * @return the request body holding the parameters as JSON
         */
        fun buildRequestBody(): RequestBody {
            val params = emptyMap<String, Any>()
            // The map starts as the preference parameters, and it is the same object passed to
            // addParams and then serialized.
            val mAppId = Injector.getInstance()
            val map = mAppId.preferencesRepository.toParamsMap()
            // addParams receives the map before it is serialized, so whatever it puts in the map
            // ends up in the JSON.
            mAppId.bootstrapper.get().addParams(map)
            map.putAll(params)
            // Gson writes the map as a JSON object; for example, a map holding "a" to 1 becomes
            // {"a":1}.
            val json = Gson().toJson(map)
            // This value becomes the Content-Type of the request, which tells the server the body
            // is UTF-8 JSON.
            val mediaType = "application/json; charset=utf-8".toMediaType()
            return json.toRequestBody(mediaType)
        }
    }
}
