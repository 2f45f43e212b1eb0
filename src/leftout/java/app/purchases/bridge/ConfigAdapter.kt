/*
 * Bundles several unrelated adapters behind one open class. A kind number picks which measurement
 * flag resolveValue reads, while the other interface methods ignore kind and each do a single job.
 * Those jobs are parsing a UUID, returning a completed Task, gathering advertising attributes from
 * secure settings for a billing callback, reporting fixed event strings, and writing a view
 * snapshot as JSON. The companion holds one shared instance for each kind from 5 to 15, plus two
 * static converters for spacing indexes and maps. The only state is the read-only kind, so nothing
 * in this class needs its methods called in a set order.
 */
package app.purchases.bridge

import android.app.Application
import android.provider.Settings
import app.events3.EventInfo
import app.purchases.BillingCallbackDispatcher
import app.serialization.Serializer
import app.style.SpacingType
import attributes.AdvertisingIdAttribute
import attributes.DeviceIdentifiersFetcher
import attributes.FlagAttribute
import attributes.PresentationListener
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.d4_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.n5_2
import com.google.android.gms.internal.measurement.o5_2
import com.google.android.gms.internal.measurement.p3_2
import com.google.android.gms.internal.measurement.p5_2
import com.google.android.gms.internal.measurement.s4_2
import com.google.android.gms.internal.measurement.u4_2
import com.google.android.gms.internal.play_billing.u3_2
import com.google.android.gms.tasks.Task
import com.google.gson.JsonObject
import config.FlagRegistry
import config.Measurement
import continuations.TaskSource
import errors.IllegalStateError
import events.Deserializer
import format.LogFormat
import functions.Transformer
import java.util.UUID
import listeners.ValueListener
import logger.LogHandler
import logger.LogLevel
import logging.LogCategory
import logging.LogConfig
import logging.LogHolder
import tasks.TaskResults
import text.MarkedText
import utils.MapUtils
import views.ViewSnapshot

/**
 * kind is fixed at construction and read only by resolveValue. Values 5 to 14 each have their own
 * branch, and every other value, 15 included, takes the else branch.
 */
open class ConfigAdapter(@JvmField val kind: Int) : Transformer, TaskSource, Measurement, ValueListener, DeviceIdentifiersFetcher, EventInfo, Serializer, Deserializer {

    /**
     * Casts the argument to u3_2 and returns its b(). A null argument, or one of any other type,
     * makes the cast throw instead of returning.
     */
    override fun apply(value: Any?): Any? = (value as u3_2).b()

    // Reads the measurement flag selected by kind.
    override fun resolveValue(): Any {
        // The result type depends on kind: 5, 13 and 14 yield Boolean, 6 and 11 yield Int, and the
        // rest yield Long, so a caller must cast to match the instance it holds. In each branch
        // the earlier lines are evaluated only for their effects, and the last expression is the
        // value returned.
        return when (kind) {
            5 -> {
                val provider = m3_2.e.d.d as n3_2
                p3_2.a.get() as Boolean
            }
            // The trailing toInt keeps only the low 32 bits of the Long, so a stored value above
            // Int.MAX_VALUE would come back wrapped. Kind 11 narrows the same way.
            6 -> {
                FlagRegistry.flags
                g3_2.e.get()
                (i3_2.a.f(1000L, "measurement.upload.max_error_events_per_day", 69).get() as Long).toInt()
            }
            7 -> {
                FlagRegistry.flags
                g3_2.e.get()
                i3_2.a.f(21600000L, "measurement.sgtm.upload.retry_max_wait", 52).get() as Long
            }
            8 -> {
                FlagRegistry.flags
                g3_2.e.get()
                i3_2.a.f(43200000L, "measurement.upload.backoff_period", 63).get() as Long
            }
            9 -> {
                FlagRegistry.flags
                g3_2.e.get()
                i3_2.a.f(1800000L, "measurement.upload.retry_time", 77).get() as Long
            }
            10 -> {
                FlagRegistry.flags
                s4_2.e.get()
                // Unlike the other Long branches, this one reads through s4_2 and u4_2 rather than
                // g3_2 and i3_2.
                u4_2.a.f(-1L, "measurement.test.long_flag", 4).get() as Long
            }
            11 -> {
                FlagRegistry.flags
                g3_2.e.get()
                (i3_2.a.f(7L, "measurement.rb.attribution.client.min_ad_services_version", 26).get() as Long).toInt()
            }
            12 -> {
                FlagRegistry.flags
                g3_2.e.get()
                i3_2.a.f(864000000L, "measurement.rb.attribution.max_queue_time", 57).get() as Long
            }
            13 -> {
                FlagRegistry.flags
                val provider = c4_2.e.d.d as d4_2
                e4_2.b.get() as Boolean
            }
            14 -> {
                FlagRegistry.flags
                val provider = n5_2.e.d.d as o5_2
                p5_2.a.get() as Boolean
            }
            else -> {
                FlagRegistry.flags
                g3_2.e.get()
                // Reached for kind 15 (AD_ID_CACHE_TIME) and for any kind not listed above,
                // including values outside 5 to 15.
                i3_2.a.f(10000L, "measurement.ad_id_cache_time", 0).get() as Long
            }
        }
    }

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string. Catching it turns bad
     * input such as "abc" into null, so callers test for null instead of handling an exception.
     */
    override fun deserialize(model: String): UUID? =
        try {
            UUID.fromString(model)
        } catch (e: IllegalArgumentException) {
            null
        }

    /**
     * The argument is never read; every call returns a task already completed with true.
     */
    override fun completeWithTrue(ignored: Void?): Task<Boolean>? = TaskResults.completed(true)

    /**
     * Both paths end in exactly one call to completion: the try yields the advertising id or null,
     * and the catch logs and then yields null. Only SettingNotFoundException is caught, so any
     * other exception from the settings calls escapes before completion runs.
     */
    override fun collectDeviceIds(applicationContext: Application, completion: BillingCallbackDispatcher) {
        val adId = try {
            val contentResolver = applicationContext.contentResolver
            // getInt without a default throws SettingNotFoundException when limit_ad_tracking is
            // absent, which sends control to the catch. Any non-zero value counts as limited, so 1
            // gives a null id and 0 lets the id be read.
            val isAdTrackingLimited = Settings.Secure.getInt(
                contentResolver,
                "limit_ad_tracking"
            ) != 0
            if (!isAdTrackingLimited) {
                // getString returns null when advertising_id is missing, so adId can be null even
                // when tracking is not limited.
                Settings.Secure.getString(contentResolver, "advertising_id")
            } else {
                null
            }
        } catch (e: Settings.SettingNotFoundException) {
            // category is fixed, so of the branches below only AMAZON_ERROR runs, logging through
            // error() with no minLevel check.
            val category = LogCategory.AMAZON_ERROR
            // The message is a lambda so that the string, including the exception's text, is built
            // only in a branch that actually logs.
            val messageBuilder = { "Error reading Google Advertising Id. $e" }
            // Each category logs at its own level, only when that level is enabled
            when (category) {
                LogCategory.DEBUG -> {
                    val level = LogLevel.DEBUG
                    val logger: LogHandler = LogHolder.logger
                    // Logs only when LogConfig.minLevel compares at or below this branch's level.
                    // A minLevel that compares greater than DEBUG skips the message.
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.debug(LogFormat.withLevel(level, StringBuilder("[Purchases] - ")), messageBuilder())
                    }
                }
                // The error categories call error() with no level check, so they log whatever
                // LogConfig.minLevel is.
                LogCategory.GOOGLE_ERROR -> LogHolder.logger.error(messageBuilder(), null)
                LogCategory.GOOGLE_WARNING -> {
                    val level = LogLevel.WARN
                    val logger: LogHandler = LogHolder.logger
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.warn(LogFormat.withLevel(level, StringBuilder("[Purchases] - ")), messageBuilder())
                    }
                }
                LogCategory.INFO -> {
                    val level = LogLevel.INFO
                    val logger: LogHandler = LogHolder.logger
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.info(LogFormat.withLevel(level, StringBuilder("[Purchases] - ")), messageBuilder())
                    }
                }
                LogCategory.PURCHASE -> {
                    val level = LogLevel.DEBUG
                    val logger: LogHandler = LogHolder.logger
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.debug(LogFormat.withLevel(level, StringBuilder("[Purchases] - ")), messageBuilder())
                    }
                }
                LogCategory.RC_ERROR -> LogHolder.logger.error(messageBuilder(), null)
                LogCategory.RC_PURCHASE_SUCCESS -> {
                    val level = LogLevel.INFO
                    val logger: LogHandler = LogHolder.logger
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.info(LogFormat.withLevel(level, StringBuilder("[Purchases] - ")), messageBuilder())
                    }
                }
                LogCategory.RC_SUCCESS -> {
                    val level = LogLevel.DEBUG
                    val logger: LogHandler = LogHolder.logger
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.debug(LogFormat.withLevel(level, StringBuilder("[Purchases] - ")), messageBuilder())
                    }
                }
                LogCategory.USER -> {
                    val level = LogLevel.DEBUG
                    val logger: LogHandler = LogHolder.logger
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.debug(LogFormat.withLevel(level, StringBuilder("[Purchases] - ")), messageBuilder())
                    }
                }
                LogCategory.WARNING -> {
                    val level = LogLevel.WARN
                    val logger: LogHandler = LogHolder.logger
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.warn(LogFormat.withLevel(level, StringBuilder("[Purchases] - ")), messageBuilder())
                    }
                }
                LogCategory.AMAZON_WARNING -> {
                    val level = LogLevel.WARN
                    val logger: LogHandler = LogHolder.logger
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.warn(LogFormat.withLevel(level, StringBuilder("[Purchases] - ")), messageBuilder())
                    }
                }
                LogCategory.AMAZON_ERROR -> LogHolder.logger.error(messageBuilder(), null)
                LogCategory.GALAXY_WARNING -> {
                    val level = LogLevel.WARN
                    val logger: LogHandler = LogHolder.logger
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        logger.warn(LogFormat.withLevel(level, StringBuilder("[Purchases] - ")), messageBuilder())
                    }
                }
                LogCategory.GALAXY_ERROR -> LogHolder.logger.error(messageBuilder(), null)
                else -> {}
            }
            // This is the value of the catch branch; the logging above never changes the outcome.
            null
        }
        // The two flag attributes are always "true". Only the advertising id entry varies, and it
        // may be null when the map reaches MapUtils.withoutNullValues.
        completion.invoke(
            MapUtils.withoutNullValues(
                mapOf(
                    AdvertisingIdAttribute.instance.key to adId,
                    FlagAttribute.instance.key to "true",
                    PresentationListener.instance.key to "true"
                )
            )
        )
    }

    /**
     * This is a type check, so null and any CharSequence that is not a MarkedText give false.
     */
    fun isSpanInstance(sequence: CharSequence?): Boolean = sequence is MarkedText

    /**
     * The event name and event id are fixed strings that do not depend on kind.
     */
    override fun getEventName(): String = "topDetentChanged"

    override fun getEventId(): String = "onDetentChanged"

    /**
     * Writes a flat JSON object. Gson keeps insertion order, so the output always starts with
     * "type":"view", followed by viewId, documentVersion and hasAccessibility.
     */
    override fun serialize(model: ViewSnapshot): String {
        if (model == null) {
            throw IllegalStateError(0)
        }

        val jsonObject = JsonObject()
        jsonObject.addProperty("type", "view")
        jsonObject.addProperty("viewId", model.viewId)
        jsonObject.addProperty("documentVersion", model.documentVersion)
        jsonObject.addProperty("hasAccessibility", model.hasAccessibility)
        return jsonObject.toString()
    }

    /**
     * Holds one shared instance per kind, and the field names describe the flag each kind's branch
     * reads. AD_ID_CACHE_TIME gets its flag only because 15 falls through to the else branch.
     */
    companion object {
        @JvmField
        val BOOLEAN_FLAG = ConfigAdapter(5)

        @JvmField
        val MAX_ERROR_EVENTS_PER_DAY = ConfigAdapter(6)

        @JvmField
        val SGTM_RETRY_MAX_WAIT = ConfigAdapter(7)

        @JvmField
        val UPLOAD_BACKOFF_PERIOD = ConfigAdapter(8)

        @JvmField
        val UPLOAD_RETRY_TIME = ConfigAdapter(9)

        @JvmField
        val TEST_LONG_FLAG = ConfigAdapter(10)

        @JvmField
        val MIN_AD_SERVICES_VERSION = ConfigAdapter(11)

        @JvmField
        val ATTRIBUTION_MAX_QUEUE_TIME = ConfigAdapter(12)

        @JvmField
        val CLIENT_BOOLEAN_FLAG = ConfigAdapter(13)

        @JvmField
        val OTHER_BOOLEAN_FLAG = ConfigAdapter(14)

        @JvmField
        val AD_ID_CACHE_TIME = ConfigAdapter(15)

        /**
         * Maps an index from 0 to 11 onto SpacingType, for example 6 to HORIZONTAL and 11 to
         * BLOCK_START. A negative or larger index throws IllegalArgumentException naming the
         * index. Reordering these cases would change the meaning of every stored index.
         */
        @JvmStatic
        fun toSpacing(index: Int): SpacingType = when (index) {
            0 -> SpacingType.LEFT
            1 -> SpacingType.TOP
            2 -> SpacingType.RIGHT
            3 -> SpacingType.BOTTOM
            4 -> SpacingType.START
            5 -> SpacingType.END
            6 -> SpacingType.HORIZONTAL
            7 -> SpacingType.VERTICAL
            8 -> SpacingType.ALL
            9 -> SpacingType.BLOCK
            10 -> SpacingType.BLOCK_END
            11 -> SpacingType.BLOCK_START
            else -> throw IllegalArgumentException("Unknown spacing type: $index")
        }

        /**
         * Drops entries whose value is null, then casts each remaining value to JsonObject; a non-null
         * value of another type throws ClassCastException. For example, a map with a -> x and b ->
         * null yields an object holding only key a.
         */
        @JvmStatic
        fun toJsonObject(map: Map<String, Any?>): kotlinx.serialization.json.JsonObject =
            kotlinx.serialization.json.JsonObject(
                map.mapNotNull { (key, value) ->
                    value?.let { key to it as kotlinx.serialization.json.JsonObject }
                }.toMap()
            )
    }
}
