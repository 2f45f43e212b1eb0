/*
 * Builds two shared clients once, when the object is first used, each from a builder copied off a
 * parent client, and derives a URL scheme from a host string.
 */
package app.frames

import android.support.v4.media.session.b_2
import java.util.concurrent.TimeUnit
import kotlin.text.y_2
import app.bridge3.i0_2

/**
 * Shared HTTP clients derived from a common base client.
 */
object HttpClients {

    /**
     * Client derived from the shared base client, with a 5 second setting and two settings of 0.
     */
    @JvmField
    val defaultClient: i0_2

    /**
     * Client derived from [defaultClient], with two 10 second settings.
     */
    @JvmField
    val longClient: i0_2

    init {
        // The base client is cached in b_2.d, so it is created only while that field is still null
        // and is then shared by later callers.
        var base: i0_2? = b_2.d
        if (base == null) {
            base = i0_2(b_2.u())
            b_2.d = base
        }
        val builder = base.b()
        builder.b(5L, TimeUnit.SECONDS)
        builder.f(0L, TimeUnit.MILLISECONDS)
        builder.d(0L, TimeUnit.MINUTES)
        defaultClient = i0_2(builder)
        // Starting from defaultClient, longClient keeps its d setting of 0 and overrides only b
        // and f.
        val longBuilder = defaultClient.b()
        longBuilder.b(10L, TimeUnit.SECONDS)
        longBuilder.f(10L, TimeUnit.SECONDS)
        longClient = i0_2(longBuilder)
    }

    /**
     * Determines the scheme (http or https) for the host from its ":443" port suffix check.
     */
    @JvmStatic
    fun getScheme(host: String): String {
        return if (y_2.l(host, ":443", false)) "https" else "http"
    }
}
