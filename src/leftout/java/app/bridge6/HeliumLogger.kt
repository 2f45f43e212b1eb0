/*
 * Wraps one mutable untyped delegate and casts it on each call. A LogLevel delegate gates Android
 * log output under the Helium tag, and a KeyStream delegate decrypts byte ranges in place. An
 * offerings listener receives forwarded callbacks, an event tracker receives events tagged for
 * autocapture, and an animated factory yields backends. The no-argument constructor starts at
 * LogLevel.ERROR and resetLevel switches to LogLevel.INFO, so the logging methods need a LogLevel
 * delegate; a mismatched call throws ClassCastException.
 */
package app.bridge6

import analytics.EventTracker
import android.graphics.Rect
import android.util.Log
import backend.AnimatedBackend
import backend.BackendProvider
import callbacks.OfferingsCallback
import callbacks.OfferingsListener
import cipher.KeyStream
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.google.android.gms.internal.auth.h_2
import com.google.firebase.messaging.c0_2
import compression.CompressionException
import decryption.Decrypter
import drawable.DrawableUtil
import logging.LogLevel
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import purchases.Offerings
import purchases.PurchaseError

class HeliumLogger : BackendProvider, Logger, Decrypter, OfferingsCallback {
    @JvmField
    var delegate: Any? = null

    constructor(o: Any?) {
        delegate = o
    }

    constructor() {
        delegate = LogLevel.ERROR
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(mode: Int)

    override fun onError(error: PurchaseError) {
        (delegate as OfferingsListener).onError(error)
    }

    override fun onOfferings(offerings: Offerings) {
        (delegate as OfferingsListener).onOfferings(offerings)
    }

    override fun createBackend(imageResult: c0_2, rect: Rect): AnimatedBackend {
        with (delegate as AnimatedFactoryV2Impl) {
            if (g == null) {
                g = DrawableUtil(24)
            }
            return AnimatedBackend(g, imageResult, rect, d)
        }
    }

    /**
     * Each log method compares LogLevel.value with a fixed threshold: error needs 1, warning 2,
     * info 3, debug 4 and verbose 5. With a value of 3, info, warning and error print, but debug
     * and verbose do not.
     */
    override fun logDebug(message: String) {
        with (delegate as LogLevel) {
            if (value >= 4) {
                Log.d("Helium", message)
            }
        }
    }

    /**
     * The autocapture flag is written into the caller's own JSONObject before tracking. A
     * JSONException is only logged, and the event is still tracked.
     */
    fun trackEvent(s: String, obj: JSONObject) {
        try {
            obj.put("\$mp_autocapture", true)
        } catch (e: JSONException) {
            h_2.w("MixpanelAPI.API", "Exception setting autocapture flag for $s", e)
        }
        (delegate as EventTracker).track(s, obj)
    }

    @Throws(CompressionException::class)
    override fun decrypt(encodedPayload: ByteArray, offset: Int, len: Int): Int {
        with (delegate as KeyStream) {
            if (offset < 0 || len < 0) throw CompressionException("one of the input parameters were null in standard decrypt data")
            for (i in offset until (offset + len)) {
                val c = (((encodedPayload[i].toInt() and 0xFF) xor mask().toInt()) and 0xFF).toByte()
                // The decrypted byte advances the key stream.
                feed(c)
                encodedPayload[i] = c
            }

            return len
        }
    }

    fun logVerbose(message: String) {
        with (delegate as LogLevel) {
            if (value >= 5) {
                Log.v("Helium", message)
            }
        }
    }

    override fun logError(message: String) {
        with (delegate as LogLevel) {
            if (value >= 1) {
                Log.e("Helium", message)
            }
        }
    }

    /**
     * After this call the delegate is a LogLevel, and any delegate of another kind is replaced.
     */
    override fun resetLevel() {
        delegate = LogLevel.INFO
    }

    override fun logInfo(message: String) {
        with (delegate as LogLevel) {
            if (value >= 3) {
                Log.i("Helium", message)
            }
        }
    }

    override fun logWarning(message: String) {
        with (delegate as LogLevel) {
            if (value >= 2) {
                Log.w("Helium", message)
            }
        }
    }
}
