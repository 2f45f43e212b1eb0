/*
 * Adds an Accept-Encoding header when the caller set none, then decodes zstd, Brotli or gzip
 * response bodies so later interceptors and callers see plain bytes. Decoding is lazy: the new
 * body wraps the network source and inflates data only as it is read.
 */
package app.quickreply

import com.squareup.zstd.okio.zstdDecompress
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.internal.http.promisesBody
import okio.GzipSource
import okio.buffer
import okio.source
import org.brotli.dec.BrotliInputStream

object ContentDecodingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // The header is only filled in when absent, and the decoding below runs either way.
        if (request.header("Accept-Encoding") == null) {
            val builder = request.newBuilder()
            builder.header("Accept-Encoding", "zstd, br, gzip")
            request = builder.build()
        }
        val response = chain.proceed(request)
        // Responses that carry no body, such as HEAD replies, are passed through untouched.
        if (response.promisesBody()) {
            val responseBody = response.body
            if (responseBody != null) {
                val header = response.header("Content-Encoding", null)
                if (header != null) {
                    val lowerCase = header.lowercase(Locale.ROOT)
                    // Matching ignores case, so "GZIP" is decoded too. An unknown or stacked value
                    // such as "gzip, br" reaches else, and the raw response is returned.
                    val decodedSource = when (lowerCase) {
                        "br" -> BrotliInputStream(responseBody.source().inputStream()).source().buffer()
                        "gzip" -> GzipSource(responseBody.source()).buffer()
                        "zstd" -> responseBody.source().zstdDecompress().buffer()
                        else -> return response
                    }
                    // The decoded body no longer matches the original encoding and length headers
                    val responseBuilder = response.newBuilder()
                    responseBuilder.removeHeader("Content-Encoding")
                    responseBuilder.removeHeader("Content-Length")
                    val contentType = responseBody.contentType()
                    // A length of -1 marks the decoded size as unknown, since it can't be known
                    // until the stream is fully read. The original content type is kept.
                    responseBuilder.body(decodedSource.asResponseBody(contentType, -1L))
                    return responseBuilder.build()
                }
            }
            return response
        } else {
            return response
        }
    }
}
