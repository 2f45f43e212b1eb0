/*
 * Groups unrelated behaviours behind one class, and the integer kind decides only a few of them:
 * get() returns a configuration flag value for kinds 6 to 16, and equals and hashCode compare by
 * class alone for kind 0. The companion object builds the shared kind instances and offers
 * standalone helpers for table interpolation, view-model provider creation and signature-verifier
 * selection. Instance methods also trim recursive stack traces, parse settings JSON into a
 * SettingsResult, create one purchase-sync manager on first use, rewrap component factories and
 * serialize JSON objects. These methods share no state apart from kind, so they can be called in
 * any order.
 */
package app.config.remote

import android.content.Context
import androidx.lifecycle.f1_2
import androidx.lifecycle.h1_2
import androidx.lifecycle.j1_2
import androidx.lifecycle.l_2
import app.billing.BillingManager
import app.dispatch.HolderVerifier
import app.dispatch.LazyHolder
import app.dispatch.NoopVerifier
import app.dispatch.Verifier
import app.features.FeatureConfig
import app.purchase.PurchaseSyncManager
import app.serialization.Serializer
import callbacks.Callback
import com.facebook.imagepipeline.nativecode.c_2
import com.facebook.react.devsupport.n
import com.google.android.gms.internal.measurement.fd_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.h6_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.id_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.q4_2
import com.google.android.gms.internal.measurement.q6_2
import com.google.android.gms.internal.measurement.r4_2
import com.google.android.gms.internal.measurement.s4_2
import com.google.android.gms.internal.measurement.u4_2
import com.google.android.gms.internal.measurement.v4_2
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.x4_2
import com.google.android.gms.internal.measurement.y3_2
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.messaging.g_2
import com.google.gson.JsonObject
import components.ComponentDef
import crash.ProviderHook
import crypto.FipsStatus
import errors.IllegalStateError
import events.Hook
import extras.EmptyExtras
import extras.ViewModelExtras
import factories.DefaultFactory
import flags.FlagRegistry
import flags.FlagSource
import logging.LogHolder
import mapping.TransactionMapper
import options.ClientOptions
import org.json.JSONException
import org.json.JSONObject
import session.SessionConfig
import settings.SettingsParser
import settings.SettingsResult
import storage.TransactionStore
import time.CurrentTimeProvider
import values.EventValue
import verification.VerificationMode
import java.util.Arrays
import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * kind is set once at construction and read only by get(), equals and hashCode; every other member
 * behaves the same for all kinds.
 */
public class ConfigValueProvider(@JvmField public val kind: Int) :
  Callback, n, FlagSource, Hook, Serializer, SettingsParser, ProviderHook {

  public companion object {
    /**
     * Each constant's kind selects its branch in get(); kind 16 has no case of its own and reaches
     * the else branch.
     */
    @JvmField public val BOXED_BOOLEAN_FLAG: ConfigValueProvider = ConfigValueProvider(6)
    @JvmField public val MAX_REALTIME_EVENTS_PER_DAY: ConfigValueProvider = ConfigValueProvider(7)
    @JvmField public val SGTM_BATCH_RETRY_MAX_COUNT: ConfigValueProvider = ConfigValueProvider(8)
    @JvmField public val REALTIME_UPLOAD_INTERVAL: ConfigValueProvider = ConfigValueProvider(9)
    @JvmField public val GOOGLE_SIGNAL_MAX_QUEUE_TIME: ConfigValueProvider = ConfigValueProvider(10)
    @JvmField public val TEST_DOUBLE_FLAG: ConfigValueProvider = ConfigValueProvider(11)
    @JvmField public val ATTRIBUTION_URI_AUTHORITY: ConfigValueProvider = ConfigValueProvider(12)
    @JvmField public val MAX_TRIGGER_URIS_QUERIED_AT_ONCE: ConfigValueProvider = ConfigValueProvider(13)
    @JvmField public val BOOLEAN_FLAG: ConfigValueProvider = ConfigValueProvider(14)
    @JvmField public val ATTRIBUTION_UUID_GENERATION: ConfigValueProvider = ConfigValueProvider(15)
    @JvmField public val FALLBACK_BOXED_BOOLEAN_FLAG: ConfigValueProvider = ConfigValueProvider(16)

    /**
     * Maps [value] through the table [inputs] -> [outputs] by linear interpolation, keeping the
     * sign of [value] and extrapolating past the last entry.
     */
    @JvmStatic
    public fun interpolate(value: Float, inputs: FloatArray, outputs: FloatArray): Float {
      val abs = Math.abs(value)
      val signum = Math.signum(value)
      // inputs must be sorted in ascending order for binarySearch, and outputs must be at least as
      // long. The search uses the magnitude of value, and the sign is applied again at the end.
      var index = Arrays.binarySearch(inputs, abs)
      if (index >= 0) {
        return signum * outputs[index]
      }
      // A failed search returns -(insertion point) - 1. After the increment, upper is the
      // insertion point and lower is the entry just below it; for example, inputs [1, 2] with abs
      // 1.5 give -2, so upper is 1 and lower is 0.
      index++
      val upper = -index
      val lower = upper - 1
      // Beyond the last entry, the line through the origin and the last point is extended. With a
      // last point of (2, 30), a value of 4 gives 30 / 2 * 4 = 60. A last input of zero would make
      // this a division by zero, so the method returns 0 instead.
      if (lower >= inputs.size - 1) {
        val lastInput = inputs[inputs.size - 1]
        val lastOutput = outputs[inputs.size - 1]
        if (lastInput == 0.0f) {
          return 0.0f
        }
        return lastOutput / lastInput * value
      }
      val endOutput: Float
      val endInput: Float
      val startInput: Float
      val startOutput: Float
      // Below the first entry, the segment starts at (0, 0), so small magnitudes shrink towards
      // zero.
      if (lower == -1) {
        endInput = inputs[0]
        endOutput = outputs[0]
        startInput = 0.0f
        startOutput = 0.0f
      } else {
        startInput = inputs[lower]
        endInput = inputs[upper]
        startOutput = outputs[lower]
        endOutput = outputs[upper]
      }
      // The fraction is clamped to [0, 1] and set to 0 when the two inputs are equal. For example,
      // inputs [1, 2], outputs [10, 30] and value -1.5 give a fraction of 0.5 and a result of 20,
      // which becomes -20 once the sign is applied.
      return ((endOutput - startOutput) *
        Math.max(0.0f, Math.min(1.0f, if (startInput == endInput) 0.0f else (abs - startInput) / (endInput - startInput))) +
        startOutput) * signum
    }

    @JvmStatic
    public fun createViewModelProvider(owner: j1_2, factory: f1_2?, mask: Int): h1_2 {
      var providerFactory = factory
      // When bit 2 of mask is set, the passed factory is replaced by owner.e() if owner is an l_2,
      // and by the default factory otherwise. When the bit is clear, factory is used as given,
      // even if it is null.
      if ((mask and 2) != 0) {
        providerFactory = if (owner is l_2) owner.e() else DefaultFactory.INSTANCE
      }
      // Only l_2 owners supply extras, through owner.g(); every other owner gets the empty extras.
      val extras: ViewModelExtras = if (owner is l_2) owner.g() else EmptyExtras.INSTANCE
      return h1_2(owner.j(), providerFactory, extras)
    }

    @JvmStatic
    public fun createSignatureVerifier(verificationMode: VerificationMode): Verifier {
      val noop = NoopVerifier.INSTANCE
      // Ordinal 0 turns verification off. Ordinal 1 builds a real verifier unless the FIPS-only
      // flag is set; in that case it logs a message and returns the no-op verifier. Any other
      // ordinal throws.
      when (verificationMode.ordinal) {
        0 -> return noop
        1 -> {
          if (!FipsStatus.fipsOnly.get()) {
            return HolderVerifier(LazyHolder())
          }
          LogHolder.DEFAULT.log(
            "Tink is restricted to FIPS mode, so the signature verifier cannot be created. Disabling signature verification.",
            null,
          )
          return noop
        }
        else -> throw IllegalStateError(0)
      }
    }
  }

  /**
   * Collapses repeated runs of frames (recursion) so that each repeated segment is kept at most
   * ten times in a row.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
    // lastIndexes holds the latest recorded index of each frame. When a frame appears again at
    // index with earlier position p, the frames from p up to index form a candidate segment of
    // length index - p, and the frames that follow must repeat it exactly.
    val lastIndexes = HashMap<StackTraceElement, Int>()
    val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
    var count = 0
    var repeats = 1
    var index = 0
    while (index < elements.size) {
      val element = elements[index]
      val previous = lastIndexes[element]
      var next = index
      var handled = false
      if (previous != null) {
        val length = index - previous
        // The repeated copy must fit inside the array before its frames are compared, which keeps
        // the comparison loop within bounds.
        if (index + length <= elements.size) {
          var offset = 0
          var matches = true
          while (offset < length) {
            if (elements[previous + offset] != elements[index + offset]) {
              matches = false
              break
            }
            offset++
          }
          if (matches) {
            val segment = index - previous
            // A matching segment is copied only while fewer than ten copies in a row have been
            // kept; later matches are skipped. repeats resets only when a frame is not part of a
            // repeat, so one frame repeated twelve times keeps ten copies.
            if (repeats < 10) {
              System.arraycopy(elements, index, trimmed, count, segment)
              count += segment
              repeats++
            }
            // next points at the last index of the matched segment, so the loop resumes just after
            // it.
            next = segment - 1 + index
            handled = true
          }
        }
      }
      if (!handled) {
        trimmed[count] = elements[index]
        count++
        repeats = 1
        next = index
      }
      // Only the first frame of a matched segment is recorded here; frames inside it keep their
      // older indexes.
      lastIndexes[element] = index
      index = next + 1
    }
    val result = arrayOfNulls<StackTraceElement>(count)
    System.arraycopy(trimmed, 0, result, 0, count)
    // When no frame was removed, the method returns the original array itself, not a copy.
    if (count < elements.size) {
      return result as Array<StackTraceElement>
    }
    return elements
  }

  @Throws(JSONException::class)
  public override fun parse(timeProvider: CurrentTimeProvider, json: JSONObject): SettingsResult {
    json.optInt("settings_version", 0)
    // Each key falls back to its own default: cache_duration 3600 seconds, upload rate 10.0 per
    // minute, backoff base 1.2 and backoff step 60 seconds.
    val cacheDuration = json.optInt("cache_duration", 3600)
    val uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
    val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
    val backoffStep = json.optInt("on_demand_backoff_step_duration_seconds", 60)
    val sessionConfig: SessionConfig
    // Without a session object, the maximum custom exception count is the default 8. In both cases
    // the second SessionConfig argument is 4.
    if (json.has("session")) {
      val maxEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8)
      sessionConfig = SessionConfig(maxEvents, 4)
    } else {
      val maxEvents = JSONObject().optInt("max_custom_exception_events", 8)
      sessionConfig = SessionConfig(maxEvents, 4)
    }
    // features is required: getJSONObject throws JSONException when it is missing, and parse
    // declares that exception. collect_reports defaults to true, while collect_anrs and
    // collect_build_ids default to false.
    val features = json.getJSONObject("features")
    val collectReports = features.optBoolean("collect_reports", true)
    val collectAnrs = features.optBoolean("collect_anrs", false)
    val collectBuildIds = features.optBoolean("collect_build_ids", false)
    val featureConfig = FeatureConfig(collectReports, collectAnrs, collectBuildIds)
    // An explicit expires_at takes priority. Otherwise expiry is the current time plus
    // cache_duration in milliseconds, so 3600 gives now + 3,600,000. The 1000L keeps the
    // multiplication in Long arithmetic, so it cannot overflow Int.
    val expiresAt =
      if (json.has("expires_at")) json.optLong("expires_at") else cacheDuration * 1000L + System.currentTimeMillis()
    return SettingsResult(expiresAt, sessionConfig, featureConfig, uploadRate, backoffBase, backoffStep)
  }

  public override fun get(): Any {
    // Each kind reads one flag and casts it to that branch's result type. The bare expressions
    // before each read are evaluated and their values thrown away. Numeric flags are read with the
    // default shown; for example, kind 7 uses a default of 10 and narrows the Long to Int.
    when (kind) {
      6 -> {
        w3_2.e.d.d as x3_2
        val booleanValue = y3_2.a.get() as Boolean
        return booleanValue
      }
      7 -> {
        FlagRegistry.FLAGS
        g3_2.e.get()
        return (i3_2.a.f(10L, "measurement.upload.max_realtime_events_per_day", 74).get() as Long).toInt()
      }
      8 -> {
        FlagRegistry.FLAGS
        g3_2.e.get()
        return (i3_2.a.f(10L, "measurement.sgtm.batch.retry_max_count", 42).get() as Long).toInt()
      }
      9 -> {
        FlagRegistry.FLAGS
        g3_2.e.get()
        return i3_2.a.f(10000L, "measurement.upload.realtime_upload_interval", 33).get() as Long
      }
      10 -> {
        FlagRegistry.FLAGS
        g3_2.e.get()
        return i3_2.a.f(605000L, "measurement.upload.google_signal_max_queue_time", 15).get() as Long
      }
      11 -> {
        FlagRegistry.FLAGS
        s4_2.e.get()
        val holder: h6_2 = u4_2.a
        val slots = holder.e as AtomicReferenceArray<Any?>
        // Slot 2 caches the double flag. When the slot is empty, a new flag is offered with
        // compareAndSet. If another thread stores a flag first, the loop ends once the slot is
        // non-null and the stored flag is read instead, so all callers share one instance.
        var flag = slots.get(2) as id_2?
        if (flag == null) {
          val value = (holder.i as q6_2).e as EventValue
          flag = fd_2("measurement.test.double_flag", value)
          do {
            if (slots.compareAndSet(2, null, flag)) {
              return flag.get() as Double
            }
          } while (slots.get(2) == null)
          flag = slots.get(2) as id_2
        }
        return flag.get() as Double
      }
      12 -> {
        FlagRegistry.FLAGS
        g3_2.e.get()
        return i3_2.a.h(56, "measurement.rb.attribution.uri_authority", "google-analytics.com").get() as String
      }
      13 -> {
        FlagRegistry.FLAGS
        g3_2.e.get()
        return (i3_2.a.f(0L, "measurement.rb.attribution.max_trigger_uris_queried_at_once", 25).get() as Long).toInt()
      }
      14 -> {
        FlagRegistry.FLAGS
        l4_2.e.d.d as m4_2
        return n4_2.a.get() as Boolean
      }
      15 -> {
        FlagRegistry.FLAGS
        v4_2.e.get()
        return x4_2.a.b("measurement.rb.attribution.uuid_generation", 8, true).get() as Boolean
      }
      else -> {
        // The else branch serves kind 16 and any other kind without its own case.
        o4_2.e.d.d as q4_2
        val booleanValue = r4_2.a.get() as Boolean
        return booleanValue
      }
    }
  }

  /**
   * d, g, i, m and o have empty bodies, so calling them does nothing.
   */
  public override fun d() {}

  public fun initialize(context: Context, billingClientManager: BillingManager) {
    // Double-checked creation: the first test, made without the lock, skips locking once the
    // instance exists. The repeated test under the lock stops two threads that both passed the
    // first test from each building a manager.
    if (PurchaseSyncManager.instance != null) {
      return
    }
    synchronized(this) {
      if (PurchaseSyncManager.instance == null) {
        // The application context is used so that the long-lived manager does not keep the
        // caller's context alive.
        val applicationContext = context.applicationContext
        val client = c_2.a(
          applicationContext,
          "API_KEY_PLACEHOLDER:API_SECRET_PLACEHOLDER",
          ClientOptions(28),
        )
        val mapper = TransactionMapper()
        val store = TransactionStore(client, mapper)
        // Mode 0 is Context.MODE_PRIVATE.
        val sharedPreferences = applicationContext.getSharedPreferences("com.velnelia.sdk.transactions", 0)
        PurchaseSyncManager.instance = PurchaseSyncManager(store, sharedPreferences, billingClientManager)
      }
    }
  }

  public override fun equals(other: Any?): Boolean {
    when (kind) {
      0 -> {
        var equal = true
        // For kind 0, any instance of exactly this class counts as equal, whatever its kind. Other
        // kinds fall back to identity.
        if (this !== other) {
          val otherClass = other?.javaClass
          if (ConfigValueProvider::class.java != otherClass) {
            equal = false
          }
        }
        return equal
      }
      else -> return super.equals(other)
    }
  }

  public override fun g() {}

  /**
   * The event and handler names are constants and do not depend on kind.
   */
  public override fun getEventName(): String {
    return "topNativeDismiss"
  }

  public override fun getHandlerName(): String {
    return "onNativeDismiss"
  }

  public override fun hashCode(): Int {
    when (kind) {
      // For kind 0 the hash comes from the class, so objects that kind 0 treats as equal hash
      // alike.
      0 -> return ConfigValueProvider::class.java.hashCode()
      else -> return super.hashCode()
    }
  }

  public override fun i() {}

  /** Returns the registrar's components, wrapping the factory of each named one. */
  @Suppress("UNCHECKED_CAST")
  public fun processRegistrar(registrar: ComponentRegistrar): List<ComponentDef> {
    val list = ArrayList<ComponentDef>()
    // The unchecked cast assumes every element of the registrar's list is a ComponentDef.
    for (component in registrar.components as List<ComponentDef>) {
      var current = component
      val name = current.name
      // A named component is rebuilt with all its fields kept except the factory, which becomes a
      // g_2 made from the name and the original component. Unnamed components pass through
      // unchanged, and the list keeps the registrar's order.
      if (name != null) {
        val factory = g_2(name, 11, current)
        current = ComponentDef(
          name,
          current.interfaces,
          current.dependencies,
          current.instantiation,
          current.type,
          factory,
          current.publishedEvents,
        )
      }
      list.add(current)
    }
    return list
  }

  public override fun m() {}

  public override fun o() {}

  public override fun serialize(model: Any): String {
    // A model that is not a JsonObject fails with ClassCastException; otherwise the method returns
    // the object's compact JSON text.
    val element = model as JsonObject
    return element.toString()
  }
}
