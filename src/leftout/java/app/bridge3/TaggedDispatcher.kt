/*
 * Bundles many unrelated callbacks into one class: each constructor fixes an integer kind and
 * fills two untyped slots, primary and secondary, and each method casts those slots to the types
 * its own constructor stored. A method is only meaningful on an instance built by the matching
 * constructor; on any other instance its casts throw ClassCastException. Some groups of methods
 * share state across calls. enqueue and dequeue keep a head and a tail. The kind-24 methods keep a
 * sentinel ring plus a lookup map. decodeBytes carries undecoded bytes into the next call. Order
 * matters where one call prepares data for another: addSubclass must run before
 * registerSubclassSerializers, and a wake lock is created only by an enabling updateWakeLock call.
 */
package app.bridge3

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.PowerManager
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import velrarel.layout.SizedBuffer
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.lorreria.lorreria.R
import com.facebook.react.bridge.Arguments
import com.google.android.gms.internal.measurement.f2_2
import com.google.android.gms.internal.play_billing.e4_2
import com.uerceg.play_install_referrer.PlayInstallReferrer
import transition.ExitTransitionConverter
import transition.TransitionConversions
import io.intercom.android.sdk.activities.IntercomSheetActivity
import io.intercom.android.sdk.blocks.lib.interfaces.LinkListBlock
import io.intercom.android.sdk.blocks.lib.models.BlockMetadata
import io.intercom.android.sdk.blocks.lib.models.Link
import io.intercom.android.sdk.blocks.lib.models.LinkList
import app.controlpanel.ControlPanelResponse
import app.controlpanel.PaywallPreviewEntry
import app.controlpanel.PaywallPreviewVersion
import app.paywall.cards.PaywallCardUiModel
import app.paywall.cards.VersionRowUiModel
import app.paywall.mapping.PaywallMapper
import app.pipeline.MultiTaskHelper
import app.injector.Injector
import app.injector.ValueProvider
import intercom.datastore.AppConfig
import app.runnables.TaskRunnable
import app.dispatch2.IconResources
import app.sound.SoundPlayer
import app.chat.state.SoundAction
import app.tracing.PresentationListener
import app.interop.util.AuthLog
import app.interop.util.BinderCall
import app.dispatch3.AtomicFlag
import app.dispatch3.DispatchingCallable
import app.executor.Executor2
import app.executor.LogLevelEnum
import app.executor.LogSource
import app.multi.MultiServiceHolder
import app.delegate.TaggedDelegate2
import app.store.RequestSucceededAction
import analytics.core.TelemetryHolder
import analytics.events.AnalyticsEventReceiver
import billing.BillingConnection
import billing.BillingOutcome
import billing.BillingOutcomes
import billing.BillingStateListener
import app.async.AdaptableCall
import app.async.ApiCall
import app.async.RequestCallback
import app.async.ResponseCallback
import app.async.ServerResponse
import authservice.AuthServiceException
import cancellation.Cancellable
import textboundary.BoundaryFinder
import serialmodule.ModuleBuilder
import serialerrors.DuplicateSerializerException
import slots.SlotPool
import grouping.GroupEntry
import grouping.PoolKey
import queue.QueuedPost
import names.SymbolName
import signature.MemberSignature
import visitors.MemberVisitor
import ui.Dimensions
import linkclick.LinkClickListener
import media.PlayerLog
import reactlog.ReactLogger
import logging.InternalLogs
import telemetry.FrameCounters
import telemetry.SlownessTelemetry
import rumlogs.MissingViewMessage
import tasks.ReconnectResultTask
import network.ClientErrorCall
import registry.ServiceIndex
import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass
import java.io.IOException
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.Charset
import java.nio.charset.CharsetDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

/** Multi-purpose callback whose behaviour is selected by [kind]. */
class TaggedDispatcher : BillingStateListener, RequestCallback, BoundaryFinder,
    InstallReferrerStateListener,
    BinderCall,
    Cancellable,
    ResponseCallback, LinkListBlock {

    /**
     * Fixed at construction. Only toString switches on it directly (24 and 5); every other method
     * depends on the constructor having stored the slot types it casts to.
     */
    val kind: Int
    /**
     * Untyped first slot. Its meaning depends on kind: queue head, sentinel entry, decoder,
     * logger, context, list of serializer pairs, and so on.
     */
    var primary: Any? = null
    /**
     * Untyped second slot, paired with primary. For example, it holds the queue tail, the entry
     * map, leftover bytes, the wake lock or the counters map.
     */
    var secondary: Any? = null

    /**
     * Sets only the kind and leaves both slots null; callers must assign them before using any
     * method that casts them.
     */
    constructor(kind: Int, skipInit: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 16. sendSlownessTelemetry reads the logger from primary and removes per-view
     * FrameCounters from this map in secondary, keyed by view id.
     */
    constructor(internalLogger: Executor2) {
        kind = 16
        primary = internalLogger
        secondary = ConcurrentHashMap<String, FrameCounters>()
    }

    /**
     * The secondary value comes first in this parameter list. The constructor below takes the same
     * values in the opposite order plus a flag.
     */
    constructor(secondaryValue: Any?, kind: Int, primaryValue: Any?) {
        this.kind = kind
        primary = primaryValue
        secondary = secondaryValue
    }

    constructor(primaryValue: Any?, skipInit: Boolean, secondaryValue: Any?, kind: Int) {
        this.kind = kind
        primary = primaryValue
        secondary = secondaryValue
    }

    /**
     * Kind 10. responseType returns the stored Type, and adapt wraps each call with the stored
     * function.
     */
    constructor(successType: Type, onClientError: Function1<*, *>) {
        kind = 10
        primary = successType
        secondary = onClientError
    }

    constructor(logger: TelemetryHolder) {
        kind = 14
        primary = logger
    }

    /**
     * Kind 11. The AppConfig is fetched from the injector once, here. A provider returning another
     * type makes this cast throw. playSoundForAction reads soundsEnabled from this same object on
     * every call.
     */
    constructor(soundPlayer: SoundPlayer) {
        kind = 11
        val appConfig = Injector.getInstance().appStateListener.get() as AppConfig
        primary = appConfig
        secondary = soundPlayer
    }


    /**
     * Kind 22. addSubclass appends pairs to the list in primary. registerSubclassSerializers later
     * writes every pair into a builder under the base class kept in secondary.
     */
    constructor(baseClass: KClass<*>) {
        kind = 22
        secondary = baseClass
        primary = ArrayList<Pair<KClass<*>, KSerializer<*>>>()
    }

    /**
     * Kind 8. Each instance owns its decoder. decodeBytes keeps the leftover bytes of one call in
     * secondary, which starts null.
     */
    constructor(charset: Charset) {
        kind = 8
        primary = charset.newDecoder()
    }

    constructor(certificateStrings: List<*>) {
        kind = 1
        primary = certificateStrings
        // Kotlin's lazy evaluates its initializer on first access only, and the initializer
        // receives this instance.
        secondary = lazy(kotlin.collections.j0_2(13, this))
    }

    /**
     * Kind 13. cancel runs the callback in primary depending on this flag, which starts at 0.
     */
    constructor(onCancel: DispatchingCallable?) {
        kind = 13
        primary = onCancel
        secondary = AtomicFlag(0)
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 23 and 24 get dedicated containers; every other kind passed here starts with two
        // empty lists.
        when (kind) {
            23 -> {
                primary = SlotPool(3)
                secondary = SizedBuffer(16)
            }

            // Kind 24. The GroupEntry with a null key is the sentinel head of a circular list, and
            // the map finds entries by key. toString and evictOldest stop their walks when they
            // come back to this head.
            24 -> {
                primary = GroupEntry(null)
                secondary = HashMap<Any?, GroupEntry>()
            }

            else -> {
                primary = ArrayList<Any>()
                secondary = ArrayList<Any>()
            }
        }
    }

    constructor(
        index: ServiceIndex?,
        resolvedActivityClass: HashMap<*, *>?,
        keyToServiceMap: HashMap<*, *>?,
    ) {
        // Kind 12. Only the index and the resolved-class map are kept.
        kind = 12
        primary = index
        secondary = resolvedActivityClass
    }

    constructor(context: Context?) {
        // Kind 26. updateWakeLock uses this context and stores the wake lock it creates in
        // secondary.
        kind = 26
        primary = context
    }

    constructor(converter: ExitTransitionConverter?, values: IntArray?) {
        kind = 27
        // Kind 27. The converter is turned into a value once, here, and the int array is kept as
        // given.
        primary = TransitionConversions.convert(converter)
        secondary = values
    }

    constructor(name: String, proxy: Function1<*, *>?) {
        // Kind 4. The name and the proxy function sit in primary and secondary.
        kind = 4
        primary = name
        secondary = proxy
    }

    companion object {
        @JvmStatic
        fun updateWakeLock(manager: TaggedDispatcher, enabled: Boolean, stayAwake: Boolean) {
            synchronized(manager) {
                if (enabled && (manager.secondary as PowerManager.WakeLock?) == null) {
                    // The lock is only created while enabling and while none exists. A denied
                    // permission or a missing PowerManager logs a warning and leaves secondary
                    // null, so a later call retries.
                    if ((manager.primary as Context).checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
                        PlayerLog.warn(
                            "WakeLockManager",
                            "WAKE_LOCK permission not granted, can't acquire wake lock for playback"
                        )
                        return
                    }
                    val powerManager = (manager.primary as Context).getSystemService("power") as PowerManager?
                    if (powerManager == null) {
                        PlayerLog.warn("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.")
                        return
                    }
                    val lock = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager")
                    manager.secondary = lock
                    // A lock that is not reference counted needs a single release no matter how
                    // many times acquire was called, so repeated enabling calls cannot pile up.
                    lock.setReferenceCounted(false)
                }
                // Returns without doing anything when no lock was ever created, for example when
                // the first call disables.
                val lock = manager.secondary as PowerManager.WakeLock? ?: return
                // The lock is held only while both flags are true; any other combination releases
                // it.
                if (enabled && stayAwake) {
                    lock.acquire()
                } else {
                    lock.release()
                }
            }
        }
    }

    @Synchronized
    fun enqueue(post: QueuedPost) {
        // primary is the head and secondary is the tail. They must be both null (empty queue) or
        // both set.
        if (secondary != null) {
            (secondary as QueuedPost).next = post // Append to the `next` field of the last element.
            secondary = post
        } else if (primary != null) {
            // A head without a tail breaks that invariant, so the method fails instead of losing
            // the existing elements.
            throw IllegalStateException("Head present, but no tail")
        } else {
            // On an empty queue the single post is both the head and the tail.
            primary = post
            secondary = post
        }

        // Elements are enqueued at the tail of the queue.
        // If the consumer thread is waiting for an element to become available, we should wake it up.
        (this as Object).notifyAll()
    }

    /**
     * Never waits: it returns null at once on an empty queue, and otherwise returns posts in the
     * order they were enqueued.
     */
    @Synchronized
    fun dequeue(): QueuedPost? {
        val elem = primary as QueuedPost?
        if (elem != null) {
            primary = elem.next
            // When the last element leaves, the tail is cleared too. Otherwise the next enqueue
            // would link onto a stale tail and the head would stay null.
            if (primary == null) {
                secondary = null
            }
        }
        return elem
    }

    /**
     * The failure outcome goes to the object in primary. Any Throwable from that call is only
     * logged, so the listener notification below still runs.
     */
    override fun onReconnectFailed() {
        com.google.android.gms.internal.play_billing.t_2.g(
            "BillingClient",
            "Reconnection attempt failed."
        )
        try {
            (primary as e4_2).a(BillingOutcomes.RECONNECT_FAILED)
        } catch (t: Throwable) {
            com.google.android.gms.internal.play_billing.t_2.i(
                "BillingClient",
                "Exception setting completer.",
                t
            )
        }
        val client = secondary as BillingConnection
        // The task runs only when a reconnect listener is set. It runs right away on the main
        // thread and is otherwise posted to the client's handler, so listener code always runs on
        // that handler's thread or the main thread.
        if (client.reconnectListener != null) {
            val runnable = TaskRunnable(3, this)
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run()
            } else {
                client.handler.post(runnable)
            }
        }
    }


    /**
     * Same order as the failure path, but the real result is handed on. Its response code is
     * logged first.
     */
    override fun onReconnectFinished(result: BillingOutcome) {
        com.google.android.gms.internal.play_billing.t_2.g(
            "BillingClient",
            "Reconnection finished with result: " + result.responseCode
        )
        try {
            (primary as e4_2).a(result)
        } catch (t: Throwable) {
            com.google.android.gms.internal.play_billing.t_2.i(
                "BillingClient",
                "Exception setting completer.",
                t
            )
        }
        val client = secondary as BillingConnection
        if (client.reconnectListener != null) {
            val runnable = ReconnectResultTask(this, 21, result)
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run()
            } else {
                client.handler.post(runnable)
            }
        }
    }

    override fun adapt(call: AdaptableCall): Any? {
        // Every adapted call is wrapped with the client-error function stored by the kind-10
        // constructor.
        return ClientErrorCall(call, secondary as Function1<*, Any?>)
    }

    override fun toString(): String {
        // Kind 24 lists each group as {key:count}. For example, groups A with two values and B
        // with none give "GroupedLinkedMap( {A:2}, {B:0} )". Kind 5 gives "primary(secondary)".
        return when (kind) {
            24 -> {
                val sb = StringBuilder("GroupedLinkedMap( ")
                val head = primary as GroupEntry
                var first = true
                var current = head.next
                while (current != head) {
                    first = false
                    sb.append('{')
                    sb.append(current.key)
                    sb.append(':')
                    sb.append(current.values?.size ?: 0)
                    sb.append("}, ")
                    current = current.next
                }
                // Removes the trailing ", " after the last group. An empty map skips this and
                // prints "GroupedLinkedMap(  )".
                if (!first) {
                    sb.delete(sb.length - 2, sb.length)
                }
                sb.append(" )").toString()
            }

            5 -> {
                "${(primary as String)}(${secondary as String})"
            }

            else -> {
                super.toString()
            }
        }
    }

    /**
     * Values are grouped by key. A new key is linked at the tail, just before the head, which is
     * where evictOldest starts looking. Values inside a group are added to the end of its list.
     */
    fun putValue(key: PoolKey, value: Any?) {
        val map = secondary as HashMap<Any?, GroupEntry>
        var item = map[key]
        if (item == null) {
            item = GroupEntry(key)
            // Link the new entry in as the last one, just before the head.
            item.prev = item
            val head = primary as GroupEntry
            item.prev = head.prev
            item.next = head
            head.prev = item
            item.prev.next = item
            map[key] = item
        } else {
            // The map already holds an equal key object, so the caller's duplicate is returned to
            // its pool instead of being stored.
            key.recycle()
        }
        // The values list is created lazily the first time a value is added to a group.
        if (item.values == null) {
            item.values = ArrayList()
        }
        item.values!!.add(value)
    }

    /**
     * Moves the key's group to the front, just after the head, so it becomes the last candidate
     * for evictOldest. A key that is not found gets an empty group, which stays in the map.
     */
    fun pollValue(key: PoolKey): Any? {

        val map = secondary as HashMap<Any?, GroupEntry>
        var item = map[key]
        if (item == null) {
            item = GroupEntry(key)
            map[key] = item
        } else {
            key.recycle()
        }
        // Unlink the entry and move it to the front, right after the head.
        val prev = item.prev
        prev.next = item.next
        item.next.prev = prev
        val head = primary as GroupEntry
        item.prev = head
        item.next = head.next
        item.next.prev = item
        item.prev.next = item
        // Takes values from the end of the group, so the newest put comes out first. For example,
        // values [x, y] return y and leave [x]. An empty group returns null.
        val len = item.values?.size ?: 0
        if (len > 0) {
            return item.values!!.removeAt(item.values!!.size - 1)
        }
        return null
    }

    /**
     * Walks from the tail, the group least recently put or polled, toward the head, and returns
     * the last value of the first group that yields a non-null value. Each group found empty on
     * the way is unlinked, removed from the map and has its key recycled. Returns null once every
     * group is gone.
     */
    fun evictOldest(): Any? {
        val head = primary as GroupEntry
        var last = head.prev
        while (last != head) {
            val key = last.key
            var value: Any? = null
            val size = last.values?.size ?: 0
            if (size > 0) {
                value = last.values!!.removeAt(size - 1)
            }
            if (value != null) {
                return value
            }
            val prev = last.prev
            prev.next = last.next
            last.next.prev = prev
            (secondary as HashMap<Any?, GroupEntry>).remove(key)
            (key as PoolKey).recycle()
            // The unlinked entry still points to its old predecessor, so the walk carries on from
            // there.
            last = last.prev
        }
        return null
    }

    override fun responseType(): Type? {
        // Returns the success type stored by the kind-10 constructor.
        return primary as Type
    }

    /**
     * The request carries the interface token, the string from primary and the Bundle from
     * secondary. It succeeds by returning null only when the reply bundle has booleanResult set to
     * true.
     */
    @Throws(RemoteException::class, AuthServiceException::class, IOException::class)
    override fun execute(binder: IBinder?): Any? {
        // Static read kept so the auth helper class is initialized before the call.
        com.google.android.gms.internal.auth.f0_2.h
        // A null binder yields a null manager, so the cast further down throws before any parcel
        // is built.
        val authManager: com.google.android.gms.internal.auth.m0_2? = if (binder == null) {
            null
        } else {
            val queryLocalInterface = binder.queryLocalInterface("com.google.android.auth.IAuthManagerService")
            if (queryLocalInterface is com.google.android.gms.internal.auth.m0_2) {
                queryLocalInterface
            } else {
                com.google.android.gms.internal.auth.r_2(
                    binder,
                    "com.google.android.auth.IAuthManagerService",
                    0
                )
            }
        }
        val query: String? = primary as String?
        val extras: Bundle? = secondary as Bundle?
        val authService = authManager as com.google.android.gms.internal.auth.r_2
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(authService.i)
        parcel.writeString(query)
        com.google.android.gms.internal.auth.e_2.b(parcel, extras)
        val reply = authService.P(parcel, 2)
        val bundle2 = com.google.android.gms.internal.auth.e_2.a(reply, Bundle.CREATOR) as Bundle?
        reply.recycle()
        // A missing reply bundle is reported as IOException rather than as a service error.
        if (bundle2 == null) {
            AuthLog.logger.warn("Service call returned null.")
            throw IOException("Service unavailable.")
        }
        val string = bundle2.getString("Error")
        // Any reply without booleanResult=true throws AuthServiceException, carrying the bundle's
        // "Error" string, which may be null.
        if (bundle2.getBoolean("booleanResult")) {
            return null
        }
        throw AuthServiceException(string, 15)
    }

    /**
     * Handles the setup codes -1, 1, 2 and 3 the same way: it emits play_install_referrer_error,
     * with the code's name as both responseCode and message, and then ends the connection. Code 0
     * starts a new thread running task 17 with this instance, so the work leaves the callback
     * thread. Any other code does nothing.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val client = primary as InstallReferrerClient
        val module = secondary as PlayInstallReferrer
        if (responseCode == -1) {
            val createMap = Arguments.createMap()
            createMap.putString("responseCode", "SERVICE_DISCONNECTED")
            createMap.putString("message", "SERVICE_DISCONNECTED")
            PlayInstallReferrer.a(
                module,
                module.reactApplicationContext,
                "play_install_referrer_error",
                createMap
            )
            client.endConnection()
        } else if (responseCode == 0) {
            Thread(TaskRunnable(17, this)).start()
        } else if (responseCode == 1) {
            val createMap2 = Arguments.createMap()
            createMap2.putString("responseCode", "SERVICE_UNAVAILABLE")
            createMap2.putString("message", "SERVICE_UNAVAILABLE")
            PlayInstallReferrer.a(
                module,
                module.reactApplicationContext,
                "play_install_referrer_error",
                createMap2
            )
            client.endConnection()
        } else if (responseCode == 2) {
            val createMap3 = Arguments.createMap()
            createMap3.putString("responseCode", "FEATURE_NOT_SUPPORTED")
            createMap3.putString("message", "FEATURE_NOT_SUPPORTED")
            PlayInstallReferrer.a(
                module,
                module.reactApplicationContext,
                "play_install_referrer_error",
                createMap3
            )
            client.endConnection()
        } else if (responseCode == 3) {
            val createMap4 = Arguments.createMap()
            createMap4.putString("responseCode", "DEVELOPER_ERROR")
            createMap4.putString("message", "DEVELOPER_ERROR")
            PlayInstallReferrer.a(
                module,
                module.reactApplicationContext,
                "play_install_referrer_error",
                createMap4
            )
            client.endConnection()
        }
    }

    /**
     * Disconnects are not reported or retried here.
     */
    override fun onInstallReferrerServiceDisconnected() {
    }

    fun newDescriptor(
        name: SymbolName,
        desc: String
    ): MemberVisitor {
        // The visitor keeps this instance and a signature built from the name's text and the
        // descriptor.
        return MemberVisitor(
            this,
            MemberSignature(
                f2_2.j(
                    name.asString(),
                    desc
                )
            )
        )
    }


    /**
     * Nothing plays while soundsEnabled is false. Otherwise each action passes its own sound
     * together with that sound's loaded flag to play.
     */
    fun playSoundForAction(action: SoundAction) {
        val mAppConfig = primary as AppConfig
        val soundPlayer = secondary as SoundPlayer
        if (mAppConfig.soundsEnabled) {
            when (action) {
                SoundAction.OPEN -> {
                    soundPlayer.play(soundPlayer.openSound, soundPlayer.openSoundLoaded);
                }

                SoundAction.CLOSED -> {
                    soundPlayer.play(soundPlayer.closedSound, soundPlayer.closedSoundLoaded);
                }

                SoundAction.MESSAGE -> {
                    soundPlayer.play(soundPlayer.messageSound, soundPlayer.messageSoundLoaded);
                }

                SoundAction.TAP_TO_MESSAGE -> {
                    soundPlayer.play(soundPlayer.tapToMessageSound, soundPlayer.tapToMessageSoundLoaded);
                }
            }
        }
    }

    /**
     * Every stored pair is written into two per-base-class maps of the builder, one by subclass
     * and one by serial name; each is created on first use. Registering the same serializer again
     * for a subclass is allowed. A different serializer for the same subclass throws
     * DuplicateSerializerException. A serial name already used by another serializer throws
     * IllegalArgumentException. Pairs written before a throw stay in the builder.
     */
    fun registerSubclassSerializers(builder: ModuleBuilder) {
        val subclassSerializers = primary as ArrayList<Pair<KClass<*>, KSerializer<*>>>
        for (pair in subclassSerializers) {
            val sclass = pair.first
            val serializer = pair.second
            val baseClass = secondary as KClass<*>
            val serialName = serializer.descriptor.serialName
            val polymorphicClass =
                builder.serializersByClass as HashMap<KClass<*>, MutableMap<KClass<*>, KSerializer<*>>>
            var classSerializers = polymorphicClass[baseClass]
            if (classSerializers == null) {
                classSerializers = HashMap()
                polymorphicClass[baseClass] = classSerializers
            }
            val serializer2 = classSerializers[sclass]
            val polymorphicDescriptor =
                builder.serializersByName as HashMap<KClass<*>, MutableMap<String, KSerializer<*>>>
            var map = polymorphicDescriptor[baseClass]
            if (map == null) {
                map = HashMap()
                polymorphicDescriptor[baseClass] = map
            }
            // The serializer's old serial name is removed before the name check below. That way,
            // re-registering the identical serializer does not collide with its own earlier entry.
            if (serializer2 != null) {
                if (serializer2 != serializer) {
                    throw DuplicateSerializerException("Serializer for $sclass already registered in the scope of $baseClass")
                }
                map.remove(serializer2.descriptor.serialName)
            }
            val forClass = map[serialName]
            // Example: Circle is registered with the serial name "circle". Adding Square with a
            // serializer also named "circle" throws here and names the entry that already holds
            // that serializer.
            if (forClass != null) {
                val entry =
                    polymorphicClass[baseClass]!!.entries.firstOrNull { it.value === forClass }
                throw IllegalArgumentException(
                    "Multiple polymorphic serializers for base class '$baseClass' have the same serial name '$serialName': '$sclass' and '$entry'"
                )
            }
            classSerializers[sclass] = serializer
            map[serialName] = serializer
        }
    }

    /**
     * No checks happen here; duplicates and name clashes are only caught when
     * registerSubclassSerializers runs.
     */
    fun addSubclass(subclass: KClass<*>, serializer: KSerializer<*>) {
        (primary as ArrayList<Pair<KClass<*>, KSerializer<*>>>).add(Pair(subclass, serializer))
    }


    /**
     * Steps backward through the boundaries from secondary until the character just before a
     * boundary is not whitespace. If boundaries fall between every character of "a  b", offset 3
     * moves to 2 (char 1 is a space) and then to 1, where char 0 is 'a', so it returns 1. Reaching
     * boundary 0 or -1 returns -1.
     */
    override fun findPrevNonSpace(offset: Int): Int {
        var position = offset
        do {
            position = (secondary as PresentationListener).preceding(position)
            if (position == -1 || position == 0) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[position - 1]))
        return position
    }

    /**
     * The callback in primary runs unless the flag in secondary equals 1. compareAndSet(1, 1)
     * never changes the flag's value.
     */
    override fun cancel() {
        if (!(secondary as AtomicFlag).compareAndSet(1, 1)) {
            (primary as DispatchingCallable).invoke()
        }
    }


    /**
     * Inflates one card, adds a row per link in order, and adds the footer link as a centered last
     * row only when its text is not empty. Divider lines are drawn between rows only, never before
     * the first or after the last. The AppConfig is read from the provider on every call, and the
     * color derived from it tints the text and icons.
     */
    override fun addLinkListBlock(
        block: LinkList,
        metadata: BlockMetadata,
        parent: ViewGroup,
    ): View {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val linkList =
            inflater.inflate(R.layout.intercom_card_list_block, parent, false) as FrameLayout
        val appConfig = (secondary as ValueProvider).get() as AppConfig
        val baseColor = IconResources.resolveColor(context, appConfig)
        val linksContainer = linkList.findViewById<LinearLayout>(R.id.card_links)
        linksContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        val dividerColor = context.getColor(R.color.intercom_container_border)
        linksContainer.dividerDrawable = ColorDrawable(dividerColor)
        linksContainer.orientation = LinearLayout.VERTICAL
        val links: List<Link> = block.links
        for (i in links.indices) {
            addLinkRow(linksContainer, links[i], baseColor, context, false)
        }
        val footerLink = block.footerLink
        val footerLinkText: CharSequence = footerLink.text
        if (footerLinkText.isNotEmpty()) {
            addLinkRow(linksContainer, footerLink, baseColor, context, true)
        }
        return linkList
    }

    /**
     * The row fills the container's width and wraps its height. The text keeps at most two lines,
     * ends in an ellipsis, and is padded 24dp on the left and 16dp on the other sides.
     */
    fun addLinkRow(container: LinearLayout, link: Link, baseColor: Int, context: Context, centered: Boolean) {
        val linkLayout = FrameLayout(context)
        linkLayout.setLayoutParams(
            FrameLayout.LayoutParams(
                -1,
                -2
            )
        )
        val textView = TextView(context)
        val param = FrameLayout.LayoutParams(-2, -1)
        if (centered) {
            param.gravity = Gravity.CENTER
        }
        textView.setLayoutParams(param)
        textView.setTextColor(baseColor)
        textView.setTextSize(16.0f)
        textView.setText(link.title)
        textView.setMaxLines(2)
        textView.setEllipsize(TextUtils.TruncateAt.END)
        val padding24 = Dimensions.dpToPx(24.0f, context)
        val padding16 = Dimensions.dpToPx(16.0f, context)
        textView.setPadding(
            padding24, padding16, Dimensions.dpToPx(16.0f, context),
            padding16
        )
        // Only help-center links get a leading icon, tinted with the same base color as the text.
        if ("educate.help_center" == link.linkType) {
            val drawable = context.getDrawable(R.drawable.intercom_open_help_center)
            drawable!!.setColorFilter(baseColor, PorterDuff.Mode.SRC_IN)
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            textView.setCompoundDrawablePadding(Dimensions.dpToPx(8.0f, context))
        }
        linkLayout.addView(textView)
        // The click listener gets this dispatcher, the link and the context.
        linkLayout.setOnClickListener(LinkClickListener(this, link, context))
        val typedValue = TypedValue()
        // Resolves the theme's selectable background so the row shows the platform's touch
        // feedback.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        linkLayout.setBackgroundResource(typedValue.resourceId)
        container.addView(linkLayout)
    }

    /**
     * Steps forward through the boundaries until the character at the boundary is not whitespace.
     * Reaching -1 or the text's end returns -1, because there is no character at the end index.
     */
    override fun findNextNonSpace(offset: Int): Int {
        var position = offset
        val textService = primary as CharSequence;
        do {
            position = (secondary as PresentationListener).following(position)
            if (position == -1 || position == textService.length) {
                return -1
            }
        } while (Character.isWhitespace(textService[position]))
        return position
    }

    /**
     * Unlike findPrevNonSpace, it checks the character at the boundary itself, so boundary 0 is a
     * valid result.
     */
    override fun findPrevNonSpaceInclusive(
        offset: Int,
    ): Int {
        var position = offset
        do {
            position = (secondary as PresentationListener).preceding(position)
            if (position == -1) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[position]))
        return position
    }

    /**
     * Checks the character before each boundary. The text's end is therefore a valid result, and
     * only -1 stops the search.
     */
    override fun findNextNonSpaceInclusive(
        offset: Int,
    ): Int {
        var position = offset
        do {
            position = (secondary as PresentationListener).following(position)
            if (position == -1) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[position - 1]))
        return position
    }

    override fun onFailure(call: ApiCall, e: Throwable) {
        // A failed request and an unsuccessful response both end in the same call, with the
        // activity and the map from primary.
        IntercomSheetActivity.C(secondary as IntercomSheetActivity, primary as Map<*, *>)
    }

    override fun onResponse(
        call: ApiCall,
        response: ServerResponse
    ) {
        val activity = secondary as IntercomSheetActivity
        // Only a successful HTTP status dispatches RequestSucceededAction to the store and then
        // calls D on the activity; every other status takes the failure path.
        if (response.rawResponse.isSuccessful()) {
            // Static read kept so the activity's companion is initialized.
            IntercomSheetActivity.E0
            Injector.getInstance().getStore().dispatch(RequestSucceededAction.INSTANCE)
            activity.D()
            return
        }
        IntercomSheetActivity.C(activity, primary as Map<*, *>)
    }

    /**
     * byteArrayOffset is the count of valid bytes at the start of byteArray. Calls must come in
     * stream order, because bytes cut off at the end of one call are put in front of the next
     * call's data.
     */
    fun decodeBytes(
        byteArray: ByteArray,
        byteArrayOffset: Int,
    ): String {
        var array = byteArray
        var byteArrayOffset = byteArrayOffset
        var str: String = ""
        // Bytes left over from the previous call belong in front of the new data.
        val pending = secondary as ByteArray?
        if (pending != null) {
            val merged = ByteArray(pending.size + byteArrayOffset)
            System.arraycopy(pending, 0, merged, 0, pending.size)
            System.arraycopy(byteArray, 0, merged, pending.size, byteArrayOffset)
            // The length now counts the carried-over bytes too. For example, 1 pending byte plus 3
            // new bytes gives 4 to decode.
            byteArrayOffset += pending.size
            array = merged
        }
        var byteBuffer = ByteBuffer.wrap(array, 0, byteArrayOffset)
        var charBuffer: CharBuffer? = null
        var decoded = false
        var trimmed = 0
        // Drop up to 3 trailing bytes that may be an incomplete multi-byte character.
        while (!decoded) {
            if (trimmed >= 4) {
                break
            }
            try {
                // A decoder made by newDecoder reports malformed input by throwing. So when a
                // multi-byte character is split, decoding fails until the cut-off bytes are left
                // out.
                charBuffer = (primary as CharsetDecoder).decode(byteBuffer)
                decoded = true
            } catch (e: CharacterCodingException) {
                trimmed++
                byteBuffer = ByteBuffer.wrap(array, 0, byteArrayOffset - trimmed)
            }
        }
        var remainder: ByteArray? = null
        // Example in UTF-8: data ending with the first byte of a two-byte character fails once and
        // decodes with trimmed=1. That byte is saved here, and the next call decodes it together
        // with its second byte.
        if (decoded && trimmed > 0) {
            remainder = ByteArray(trimmed)
            System.arraycopy(array, byteArrayOffset - trimmed, remainder, 0, trimmed)
        }
        secondary = remainder
        // If decoding still fails after three bytes are trimmed, an empty string is returned. No
        // remainder is kept, so the bytes of this call are dropped.
        if (!decoded) {
            ReactLogger.log(
                "ReactNative",
                "failed to decode string from byte array"
            )
            return str
        }
        if (charBuffer != null) {
            // Builds the string from the start of the buffer's backing array up to the decoded
            // length.
            str = String(charBuffer.array(), 0, charBuffer.length)
        }
        return str
    }

    fun onAnalyticsEvent(id: Int, bundle: Bundle) {
        val format = "Analytics listener received message. ID: $id, Extras: $bundle"
        // The incoming message is logged only when verbose logging is enabled for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", format, null)
        }
        val stringObj = bundle.getString("name")
        // Events without a name are ignored. A missing params bundle becomes an empty bundle, so
        // receivers never get null.
        if (stringObj != null) {
            var bundleObj: Bundle? = bundle.getBundle("params")
            if (bundleObj == null) {
                bundleObj = Bundle()
            }
            // Params whose "_o" origin is "clx" go to the holder in primary, and all others go to
            // the delegate in secondary. A null receiver silently drops the event.
            val receiver: AnalyticsEventReceiver? =
                if ("clx" == bundleObj.getString("_o")) {
                    (primary as MultiServiceHolder?)
                } else {
                    (secondary as TaggedDelegate2?)
                }
            receiver?.onEvent(stringObj, bundleObj)
        }
    }

    fun sendSlownessTelemetry(viewDuration: Long, viewId: String) {
        // Removing the counters means each view is reported at most once. A second call for the
        // same id only logs a warning carrying the id.
        val counters = (secondary as ConcurrentHashMap<String, FrameCounters>).remove(viewId)
        if (counters == null) {
            val logger = primary as Executor2
            InternalLogs.log(logger, LogLevelEnum.WARN, LogSource.TELEMETRY, MissingViewMessage(viewId, 13))
            return
        }
        val logger = primary as Executor2
        val count = counters.slowCount.get()
        val ignoredCount = counters.ignoredCount.get()
        val missedCount = counters.missedCount.get()
        // Produces the nesting metric_type, then rum_ui_slowness with view_duration and
        // slow_frames, where slow_frames holds the three counts and a config map of fixed values.
        val attributes = buildMap<String, Any?> {
            put("metric_type", "rum ui slowness")
            put("rum_ui_slowness", buildMap<String, Any?> {
                put("view_duration", viewDuration)
                put("slow_frames", buildMap<String, Any?> {
                    put("count", count)
                    put("ignored_count", ignoredCount)
                    put("missed_count", missedCount)
                    put("config", buildMap<String, Any?> {
                        put("max_count", 1000)
                        put("slow_frame_threshold", 2.0f)
                        put("max_duration", 700000000L)
                        put("view_min_duration", 1000000000L)
                    })
                })
            })
        }
        // The attributes are logged as a metric under SlownessTelemetry.MESSAGE, with 0.75f as the
        // last argument.
        InternalLogs.logMetric(logger, SlownessTelemetry.MESSAGE, attributes, 0.75f)
    }


}
