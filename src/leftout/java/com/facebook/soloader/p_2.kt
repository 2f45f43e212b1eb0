/*
 * Holds one of three closeable resources and frees it on close(), with d recording which
 * constructor ran. The file constructor opens an output stream and locks its whole channel,
 * keeping both until close() releases the lock and then closes the stream. The other two
 * constructors keep an owner object in e and a stream in i, and close() closes only i.
 */
package com.facebook.soloader

import http.Headers
import stream.BufferedSourceStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.channels.FileLock

class p_2 : Closeable {

    @JvmField val d: Int
    // primary stored object (FileOutputStream when d=0)
    @JvmField val e: Any
    // secondary object, closed by close() (FileLock when d=0, may be null)
    @JvmField val i: AutoCloseable?

    // Ctor #1: (File)
    @Throws(IOException::class)
    constructor(file: File) {
        d = 0
        val fos = FileOutputStream(file)
        e = fos
        // If lock() throws, the stream is closed before rethrowing, so a failed constructor leaves
        // no open file.
        val channelLock: FileLock? = try {
            fos.channel.lock()
        } catch (t: Throwable) {
            // ensure the underlying stream is closed if locking fails
            fos.close()
            throw t
        }
        // If lock() returned null, still close the stream to avoid leaked descriptor
        if (channelLock == null) {
            fos.close()
        }
        i = channelLock
    }

    // Ctor #2: (f0_2, InputStream)
    constructor(owner: f0_2, inputStream: InputStream) {
        d = 1
        // e is kept but never closed; close() touches only the InputStream in i.
        e = owner
        i = inputStream
    }

    // Ctor #3: (Headers, BufferedSourceStream)
    constructor(headers: Headers, body: BufferedSourceStream) {
        d = 2
        e = headers
        i = body
    }

    @Throws(IOException::class)
    override fun close() {
        if (d == 0) {
            // Try: if lock exists, release it; then: always close stream.
            try {
                // The lock is released before the stream is closed, because closing the stream
                // also closes its channel, and a release on a closed channel throws.
                val lock = i as FileLock?
                lock?.release()
            } finally {
                (e as FileOutputStream).close()
            }
        } else if (d == 1) {
            (i as InputStream).close()
        } else {
            (i as BufferedSourceStream).close()
        }
    }
}
