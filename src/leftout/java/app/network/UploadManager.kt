/*
 * Implements Uploader around an upload configuration and keeps sessions in a map that concurrent
 * callers can share without external locking.
 */
package app.network

import ie.Uploader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import ne.UploadConfiguration

class UploadManager(
    private val uploadConfiguration: UploadConfiguration,
) : Uploader {

    companion object {
        /**
         * Equals 60000 milliseconds.
         */
        private val ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1)
    }


    /**
     * ConcurrentHashMap rejects null keys and null values.
     */
    private val sessions: MutableMap<Any, Any> = ConcurrentHashMap()
}
