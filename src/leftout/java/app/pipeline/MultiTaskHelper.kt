/*
 * Packs many unrelated jobs into one class whose two untyped slots, primary and secondary, hold
 * whatever the chosen constructor stored, and every method casts them back to the types it
 * expects. Each job therefore works only on an instance built by its matching constructor, and a
 * mismatch fails with ClassCastException at the first cast. Some jobs form pairs: acquire builds
 * the lock holder that releaseAndClose later frees, the kind-5 constructor prepares the arrays
 * that setFromCompleted fills, and the kind-19 constructor gives parsePathString the float buffer
 * it grows in place. The other methods answer callbacks or build requests, responses, signatures,
 * extractors and file streams from the two stored values.
 */
package app.pipeline

import accessibility.TabDelegate
import actions.Action
import android.content.Context
import android.util.Log
import android.view.MenuItem
import android.widget.ImageView
import androidx.core.view.children
import api.MessengerClient
import arith.FieldMath
import billing.Product
import bridge.MessageBridge
import bundles.BundleDownload
import cache.CacheEntry
import cache.DiskStorage
import callbacks.StatusCallback
import client.ClientOptions
import client.ServiceClient
import collection.ObjectList
import collection.ObjectMap
import com.lorreria.lorreria.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import composition.ValueKey
import curve.ProjectivePoint
import defaults.PrimaryValue
import defaults.SecondaryValue
import descriptors.ClassDescriptor
import descriptors.TypeParameterDescriptor
import eraser.ErasureFunction
import erasure.ErasureTypeAttributes
import erasure.ProjectionComputer
import errors.ErrorType
import extractor.DiscardingTrackOutput
import extractor.Extractor
import extractor.TrackOutput
import feature.FeatureScope
import filetree.FileTreeVisitor
import flow.MutableState
import flow.MutableStateImpl
import format.Descriptors
import handlers.ResultHandler
import http.Call
import http.Callback
import http.Response
import inject.CachedProvider
import inject.Component
import inject.ContextHolder
import inject.Provider
import app.injector.Injector
import io.intercom.android.sdk.models.UsersResponse
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Constructor
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicBoolean
import json.JsonCodecImpl
import jsonconfig.JsonSettingsBlock
import jvmnames.InternalNameTransform
import loader.Parser
import loading.ConstructorSupplier
import logging.Level
import logging.Logger
import logging.Target
import app.tasks7.LogUtil
import mapping.EntityMapper
import media.AtomicFileOutputStream
import media.MediaLog
import messages.FailureMessage
import messenger.LaunchSource
import messenger.MessengerState
import navigation.TabBarView
import network.HttpClientConfig
import org.json.JSONObject
import outcome.Outcome
import paywall.InitializedState
import paywall.PaywallState
import pending.PendingRequest
import previews.PaywallPreviews
import repository.CommonRepository
import repository.DataLayer
import requests.RequestTracker
import sampling.SampleRateFunction
import sampling.SecureRandomInitializer
import serial.StringMapSerializer
import serial.StringValueSerializer
import serialization.JsonFactory
import signatures.FunctionBuilder
import signatures.FunctionEnhancement
import signatures.TypeQualifiers
import source.SampleQueue
import storage.LockBasedStorageManager
import storage.MemoizedFunction
import support.CompositeHolder
import tabs.TabsScreen
import text.TextUtil
import transport.HttpClient
import typeops.StarProjections
import types.ErasureKey
import types.ErasureOptions
import types.ErrorTypeInitializer
import types.FlexibleType
import types.KotlinType
import types.SimpleType
import types.StarProjectionImpl
import types.TypeFactory
import types.TypeSubstitutor
import types.UnwrappedType
import types.Variance
import upload.UploadResult
import vector.ArcTo
import vector.Close
import vector.CurveTo
import vector.FloatParser
import vector.HorizontalTo
import vector.LineTo
import vector.MoveTo
import vector.QuadTo
import vector.ReflectiveCurveTo
import vector.ReflectiveQuadTo
import vector.RelativeArcTo
import vector.RelativeCurveTo
import vector.RelativeHorizontalTo
import vector.RelativeLineTo
import vector.RelativeMoveTo
import vector.RelativeQuadTo
import vector.RelativeReflectiveCurveTo
import vector.RelativeReflectiveQuadTo
import vector.RelativeVerticalTo
import vector.VerticalTo

/**
 * Implements several callback and factory interfaces at once, so one instance can be handed to
 * whichever API needs it, but only the methods matching its constructor can succeed.
 */
class MultiTaskHelper : PlaylistParserFactory,
    FileTreeVisitor,
    OnCompleteListener<Any?>,
    StatusCallback,
    Callback,
    Provider,
    Action {
    /**
     * Meaning depends on the constructor that was used; for example the lock file channel, a
     * request id, a message string, a class name or a lazily built value.
     */
    var primary: Any? = null
    /**
     * Partner value for primary, such as the file lock, the message bridge, a flag, a memoized
     * function or a growable float buffer; parsePathString may replace it with a larger array.
     */
    var secondary: Any? = null


    /**
     * Stores the bridge in secondary and the request id in primary, the layout that respond and
     * respondWithError read.
     */
    constructor(bridge: MessageBridge, id: Any) {
        this.secondary = bridge
        this.primary = id
    }

    /**
     * General two-slot constructor; acquire uses it to store the channel and lock, and the
     * tracker, track, build and startWrite paths rely on the same order.
     */
    constructor(
        primary: Any?,
        secondary: Any?
    ) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Stores the mapper in secondary and the class name in primary, which function() later reads
     * as the signature table and the owning class.
     */
    constructor(builder: EntityMapper, className: String) {
        this.secondary = builder
        this.primary = className
    }

    /**
     * Keeps a class object with its argument map, primary first and secondary second.
     */
    constructor(jClass: Class<*>, arguments: Map<*, *>) {
        this.primary = jClass
        this.secondary = arguments
    }

    /**
     * Prepares the erasure helpers: primary becomes a lazy error type used by defaultErasedBound,
     * and secondary a memoized function that getErasedUpperBound calls.
     */
    constructor(projectionComputer: ProjectionComputer) {
        val options = ErasureOptions()
        // The storage manager supplies the memoization, so equal erasure keys reuse the earlier
        // result instead of recomputing it.
        val storageManager = LockBasedStorageManager("Type parameter upper bound erasure results")
        this.primary = lazy(ErrorTypeInitializer(1, this))
        this.secondary = storageManager.createMemoizedFunction(ErasureFunction(23, this))
    }

    /**
     * Pairs the constructor supplier with an availability flag that starts false; getExtractor
     * sets it to true once the extension class turns out to be missing.
     */
    constructor(constructorSupplier: ConstructorSupplier?) {
        this.primary = constructorSupplier
        this.secondary = AtomicBoolean(false)
    }

    /**
     * Keeps the configured rate inside a SampleRateFunction; the SecureRandom in secondary is
     * created lazily, so sample only builds it when a random draw is needed.
     */
    constructor(sampleRate: Float) {
        this.primary = SampleRateFunction(sampleRate, 3)
        this.secondary = lazy(SecureRandomInitializer.INSTANCE)
    }

    /**
     * Delegates to the kind-5 layout to allocate a point and a spare array, then fills them from
     * the completed point.
     */
    constructor(completed: CompositeHolder) : this(5) {
        setFromCompleted(this, completed)
    }

    /**
     * Chooses a slot layout by kind; any kind not listed falls through to the entity mapper with a
     * JSON codec.
     */
    constructor(kind: Int) {
        when (kind) {
            // Point and ten-long array are the targets that setFromCompleted writes into.
            5 -> {
                this.primary = ProjectivePoint(17)
                this.secondary = LongArray(10)
            }
            6 -> {
                this.primary = ArrayList<Any?>()
                this.secondary = ArrayList<Any?>()
            }
            9 -> {
                this.primary = PrimaryValue.DEFAULT
                this.secondary = SecondaryValue.DEFAULT
            }
            // Builds a repository over the messenger API and data layer for refreshUnreadCounts,
            // which reads primary as the repository and secondary as the data layer.
            10 -> {
                val messengerApi = Injector.get().apiProvider.messengerApi
                val dataLayer = Injector.get().dataLayer
                val commonRepository = CommonRepository(
                    messengerApi,
                    dataLayer,
                )
                this.primary = commonRepository
                this.secondary = Injector.get().dataLayer
            }
            // Two object maps; removeFirst reads the second as the keyed store.
            12 -> {
                this.primary = ObjectMap()
                this.secondary = ObjectMap()
            }
            // Only secondary is set here, a 64-float buffer that parsePathString fills with
            // numbers and doubles when full; primary stays null.
            19 -> {
                this.secondary = FloatArray(64)
            }
            else -> {
                val entityMapper = EntityMapper(1)
                this.primary = entityMapper
                this.secondary = JsonFactory.create(JsonSettingsBlock(3))
            }
        }
    }

    /**
     * Leaves both slots null.
     */
    constructor()

    companion object {
        @JvmStatic
        fun acquire(context: Context): MultiTaskHelper? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            // The try returns early on success, so the expression yields a value only when one of
            // the catch blocks caught an error.
            val error: Throwable = try {
                val lockFile = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(lockFile, "rw").channel
                lock = channel.lock()
                return MultiTaskHelper(channel, lock)
            } catch (e: IOException) {
                e
            } catch (e: Error) {
                e
            } catch (e: OverlappingFileLockException) {
                e
            }
            Log.e(
                "CrossProcessLock",
                "encountered error while creating and acquiring the lock, ignoring",
                error
            )
            // Releases the lock before closing the channel; failures during this cleanup are
            // ignored because the method already reports failure by returning null.
            if (lock != null) {
                try {
                    lock.release()
                } catch (exception: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (exception: IOException) {
                }
            }
            return null
        }

        @JvmStatic
        fun createHttpClient(): HttpClient {
            val config = PaywallState.config
            return HttpClient(
                config.baseUrl ?: "https://api-v2.velnelia.com/", config.logger, HttpClientConfig(
                    15000,
                    15000,
                    0
                )
            )
        }

        // Fills the target point with products of the completed point's coordinates.
        @JvmStatic
        fun setFromCompleted(target: MultiTaskHelper, completed: CompositeHolder) {
            // Reads the target point and its extra array, as laid out by the kind-5 constructor,
            // plus the source point and its T coordinate from the holder.
            val point = target.primary as ProjectivePoint
            val source = completed.point as ProjectivePoint
            val sourceT = completed.coordinateT as LongArray
            // Each call writes the product of the last two arrays into the first: x becomes source
            // X times T, y becomes Y times Z, z becomes Z times T, and the extra array gets X
            // times Y.
            FieldMath.multiply(
                (point.x as LongArray),
                (source.x as LongArray),
                sourceT
            )
            val sourceZ = source.z as LongArray
            FieldMath.multiply(
                (point.y as LongArray),
                (source.y as LongArray),
                sourceZ
            )
            FieldMath.multiply(
                (point.z as LongArray),
                sourceZ,
                sourceT
            )
            FieldMath.multiply(
                (target.secondary as LongArray),
                (source.x as LongArray),
                (source.y as LongArray)
            )
        }
    }


    /**
     * Once the task completes, whether it succeeded or not, removes its pending request from the
     * tracker while holding the tracker's lock, so concurrent changes to the request list stay
     * consistent.
     */
    override fun onComplete(task: Task<Any?>) {
        val tracker = primary as RequestTracker
        val request = secondary as PendingRequest
        synchronized(tracker.lock) {
            tracker.requests.remove(request)
        }
    }

    /**
     * Acts only on successful responses: it refreshes the session and turns off the indicator if
     * the request id still equals the session's current id, so a response for an older id leaves
     * the indicator on.
     */
    override fun onResponse(
        call: Call,
        response: Response
    ) {
        val client = secondary as MessengerClient
        if (response.raw.isSuccessful()) {
            val id = primary as String
            val session = client.session
            session.refresh()
            if (id == session.currentId) {
                client.indicator.setActive(false)
            }
        }
    }

    override fun onFailure(call: Call, t: Throwable) {

    }

    /**
     * Logs a maintainer-level warning, then completes the handler with null so the caller still
     * receives a result.
     */
    override fun onFailure() {
        val logger = (secondary as FeatureScope).logger as Logger
        val message = FailureMessage.INSTANCE
        logger.log(Level.WARN, Target.MAINTAINER, message)
        (primary as ResultHandler).invoke(null)
    }

    override fun onSuccess() {

    }

    /**
     * Collects cache entries: each file whose storage info has type ".cnt" is added to the list in
     * primary, together with its resource id; files without info are skipped.
     */
    override fun visitFile(file: File) {
        val info = DiskStorage.getFileInfo((secondary as DiskStorage), file)
        if (info != null && (info.type as String) === ".cnt") (primary as ArrayList<Any?>).add(CacheEntry(file, info.resourceId as String))
    }

    override fun preVisitDirectory(file: File) {

    }

    override fun postVisitDirectory(file: File) {

    }

    /**
     * Creates a new ServiceClient on every call from the held context and the component supplied
     * by the cached provider.
     */
    override fun get() = ServiceClient((primary as ContextHolder).context, ((secondary as CachedProvider).get() as Component), ClientOptions(4))

    /**
     * Maps each known reaction code in primary to its drawable; an unknown or null code gives 0
     * and leaves the image view unchanged.
     */
    override fun run() {
        val resource = when (primary as String?) {
            "1f603" -> R.drawable.intercom_reaction_happy
            "1f610" -> R.drawable.intercom_reaction_neutral
            "1f615" -> R.drawable.intercom_reaction_sad
            "1f620" -> R.drawable.intercom_reaction_angry
            "1f929" -> R.drawable.intercom_reaction_star_struck
            else -> 0
        }
        if (resource != 0) {
            (secondary as ImageView).setImageResource(resource)
        }
    }

    /**
     * Unwraps the outcome's value as an upload result, or passes null when there is no outcome,
     * and hands it to the stored handler.
     */
    override fun onResult(result: Outcome?) {
        val value = if (result != null) result.value as UploadResult? else null
        (primary as ResultHandler).invoke(value)
    }

    /**
     * Wraps the delegate factory's parser together with the list in secondary; both overloads wrap
     * the same way.
     */
    override fun createPlaylistParser(): Parser = CompositeHolder((primary as PlaylistParserFactory).createPlaylistParser(), 9, secondary as List<*>)

    override fun createPlaylistParser(
        multivariantPlaylist: MultivariantPlaylist,
        mediaPlaylist: MediaPlaylist
    ): Parser = CompositeHolder((primary as PlaylistParserFactory).createPlaylistParser(multivariantPlaylist, mediaPlaylist), 9, secondary as List<*>)

    /**
     * Checks run in a fixed order: the "first_party" type is rejected before the id and type are
     * checked, so that type always throws here, and a missing id is reported before a missing
     * type.
     */
    fun build(): Product {
        val productType = secondary as String?
        if ("first_party" == productType) {
            throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
        }

        val productId = primary as String?
        if (productId == null) {
            throw IllegalArgumentException("Product id must be provided.")
        }

        if (productType == null) {
            throw IllegalArgumentException("Product type must be provided.")
        }

        // Passes the helper itself, so Product reads the id and type from its slots.
        return Product(this)
    }

    /**
     * Sends a version-2 reply carrying the request id from primary and the error text, for example
     * version 2, id 7, error "timeout"; any failure while building or sending is logged and not
     * rethrown.
     */
    fun respondWithError(error: String) {
        try {
            val response = JSONObject()
            response.put("version", 2)
            response.put("id", primary)
            response.put("error", error)
            (secondary as MessageBridge).channel.send(response.toString())
        } catch (e: Exception) {
            LogUtil.error(MessageBridge.LOG_TAG, "Responding with error failed", e)
        }
    }

    /**
     * Same envelope as respondWithError but with a result field; callers cannot tell whether the
     * send worked, because exceptions are only logged.
     */
    fun respond(result: Any) {
        try {
            val response = JSONObject()
            response.put("version", 2)
            response.put("id", primary)
            response.put("result", result)
            (secondary as MessageBridge).channel.send(response.toString())
        } catch (e: Exception) {
            LogUtil.error(MessageBridge.LOG_TAG, "Responding failed", e)
        }
    }

    /**
     * Fails before any network call when the URL holds no bundle id, then downloads the body as
     * text and pairs it with that id.
     */
    suspend fun fetchBundle(bundleUrl: String): BundleDownload {
        val bundleId = EntityMapper.extractBundleId(bundleUrl)
            ?: throw IllegalArgumentException("Bundle URL does not contain a valid bundle id: $bundleUrl")
        val content = createHttpClient().fetchString(bundleUrl, emptyMap())
        return BundleDownload(bundleId, content as String)
    }

    /**
     * Requires the initialized state for the API key and throws IllegalStateException otherwise,
     * then posts a JSON object holding the key and the "android" platform and decodes the reply
     * with the same codec.
     */
    suspend fun fetchPaywallPreviews(): Any? {
        val state = PaywallState.current()
        val initialized = if (state is InitializedState) state else null
        val apiKey = initialized?.apiKey ?: throw IllegalStateException("Helium is not initialized")
        val codec = secondary as JsonCodecImpl
        val parameters = mapOf("apiKey" to apiKey, "platform" to "android")
        val stringSerializer = StringValueSerializer.INSTANCE
        // Both keys and values are serialized as strings, so the body is a flat JSON object of two
        // string fields.
        val body = codec.encode(StringMapSerializer(stringSerializer, stringSerializer), parameters)
        val response = createHttpClient().post("paywall-previews", body, emptyMap()) as String
        return (secondary as JsonCodecImpl).decode(response, PaywallPreviews.serializer())
    }

    /**
     * Lets the block fill in parameter and return types on a builder, then stores a
     * FunctionEnhancement under the method's signature in the mapper's table; a second call with
     * the same signature replaces the earlier entry.
     */
    fun function(name: String, flag: String?, block: (FunctionBuilder) -> Unit) {
        val signatures = (secondary as EntityMapper).signatures as LinkedHashMap<String, Any>
        val builder = FunctionBuilder(this, name, flag)
        block.invoke(builder)
        val className = primary as String
        val parameters = builder.parameters
        // Each parameter is a pair of a type string and its qualifiers; the strings build the
        // descriptor and the qualifiers are collected in the same order.
        val parameterTypes = parameters.map { (it as Pair<*, *>).first as String }
        val returnType = builder.returnType.first as String
        // Parameter types are transformed and joined with no separator; a return type longer than
        // one character is wrapped by Descriptors.wrap with "L" and ';', while a one-character
        // return type is kept as it is.
        val descriptor = name + '(' + parameterTypes.joinToString("", transform = InternalNameTransform.INSTANCE) +
                ')' + returnType.let {
            if (it.length > 1) Descriptors.wrap(';', "L", it)
            else it
        }
        // The signature key combines the class name from primary with the descriptor, so the same
        // method name in two classes gives two entries.
        val signature = TextUtil.join('.', className, descriptor)
        val returnQualifiers = builder.returnType.second as TypeQualifiers
        val parameterQualifiers = parameters.map { (it as Pair<*, *>).second as TypeQualifiers }
        signatures[signature] = FunctionEnhancement(returnQualifiers, parameterQualifiers, builder.flag)
    }

    /**
     * Takes the first bound from the list and returns its erased forms as a set, so equal results
     * collapse into one entry. A class bound keeps only the type arguments that are present,
     * belong to parameters not yet visited and have a substitution; every other argument becomes a
     * star projection. A type-parameter bound either gives the default erased bound when it was
     * already visited or recurses into that parameter's own upper bounds.
     */
    fun eraseUpperBounds(
        substitutor: TypeSubstitutor,
        list: List<KotlinType>,
        typeAttr: ErasureTypeAttributes
    ): Set<KotlinType> = buildSet {
        val iterator = list.iterator()
        if (iterator.hasNext()) {
            val bound = iterator.next()
            val descriptor = bound.typeConstructor().declarationDescriptor()
            if (descriptor is ClassDescriptor) {
                val visited = typeAttr.visitedTypeParameters
                val unwrapped = bound.unwrap()
                // Flexible types are rebuilt from separately processed lower and upper bounds;
                // simple types are rebuilt only when their constructor has parameters and a
                // declaration, and are otherwise kept unchanged.
                val replaced: UnwrappedType = when (unwrapped) {
                    is FlexibleType -> {
                        var lowerBound = unwrapped.lowerBound
                        if (lowerBound.typeConstructor().getParameters().isNotEmpty() &&
                            lowerBound.typeConstructor().declarationDescriptor() != null
                        ) {
                            val parameters = lowerBound.typeConstructor().getParameters()
                            // Arguments are matched to parameters by index, so a missing argument
                            // at that index gives a star projection instead of failing.
                            val arguments = parameters.map { parameter ->
                                val projection = bound.arguments().getOrNull(parameter.getIndex())
                                val isVisited = visited != null && visited.contains(parameter)
                                if (projection != null && !isVisited &&
                                    substitutor.substitution().get(projection.type()) != null
                                ) projection
                                else StarProjectionImpl(parameter)
                            }
                            lowerBound = TypeFactory.replace(lowerBound, arguments)
                        }
                        var upperBound = unwrapped.upperBound
                        if (upperBound.typeConstructor().getParameters().isNotEmpty() &&
                            upperBound.typeConstructor().declarationDescriptor() != null
                        ) {
                            val parameters = upperBound.typeConstructor().getParameters()
                            val arguments = parameters.map { parameter ->
                                val projection = bound.arguments().getOrNull(parameter.getIndex())
                                val isVisited = visited != null && visited.contains(parameter)
                                if (projection != null && !isVisited &&
                                    substitutor.substitution().get(projection.type()) != null
                                ) projection
                                else StarProjectionImpl(parameter)
                            }
                            upperBound = TypeFactory.replace(upperBound, arguments)
                        }
                        TypeFactory.flexibleType(lowerBound, upperBound)
                    }
                    is SimpleType -> {
                        if (unwrapped.typeConstructor().getParameters().isNotEmpty() &&
                            unwrapped.typeConstructor().declarationDescriptor() != null
                        ) {
                            val parameters = unwrapped.typeConstructor().getParameters()
                            val arguments = parameters.map { parameter ->
                                val projection = bound.arguments().getOrNull(parameter.getIndex())
                                val isVisited = visited != null && visited.contains(parameter)
                                if (projection != null && !isVisited &&
                                    substitutor.substitution().get(projection.type()) != null
                                ) projection
                                else StarProjectionImpl(parameter)
                            }
                            TypeFactory.replace(unwrapped, arguments)
                        } else {
                            unwrapped
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Copies the enhancement of the original type onto the rebuilt one, then
                // substitutes in OUT position.
                val substituted = substitutor.safeSubstitute(
                    TypeFactory.inheritEnhancement(replaced, unwrapped),
                    Variance.OUT_VARIANCE
                )
                add(substituted)
            } else if (descriptor is TypeParameterDescriptor) {
                val visited = typeAttr.visitedTypeParameters
                // A parameter already on the visited path is not expanded again; its default
                // erased bound is used instead.
                if (visited != null && visited.contains(descriptor)) {
                    add(defaultErasedBound(typeAttr))
                } else {
                    val upperBounds = descriptor.getUpperBounds()
                    addAll(eraseUpperBounds(substitutor, upperBounds, typeAttr))
                }
            }
        }
    }

    /**
     * Uses the attribute's default type with its arguments replaced by star projections; when
     * there is none it falls back to the lazy error type in primary, which is built on first use.
     */
    fun defaultErasedBound(typeAttr: ErasureTypeAttributes): UnwrappedType =
        typeAttr.defaultType?.let { StarProjections.replaceArguments(it) }
            ?: ((primary as Lazy<*>).value as ErrorType)


    /**
     * Goes through the memoized function in secondary, keyed by parameter and attributes, so
     * repeated lookups with an equal key reuse the stored result.
     */
    fun getErasedUpperBound(typeParameter: TypeParameterDescriptor, typeAttr: ErasureTypeAttributes) =
        (secondary as MemoizedFunction).invoke(ErasureKey(typeParameter, typeAttr)) as KotlinType

    /**
     * Searches the track types in primary in order and returns the sample queue at the same index
     * in secondary, so the two arrays must stay parallel; the first matching index wins.
     */
    fun track(type: Int): TrackOutput {
        var index = 0
        while (true) {
            val trackTypes = primary as IntArray
            if (index >= trackTypes.size) {
                break
            }
            if (type == trackTypes[index]) {
                return (secondary as Array<SampleQueue>)[index]
            }
            index++
        }
        // An unmatched type is logged and gets a discarding output, so its samples are dropped
        // without an exception.
        MediaLog.error("BaseMediaChunkOutput", "Unmatched track of type: $type")
        return DiscardingTrackOutput()
    }

    /**
     * A missing key returns with no change, and a stored value that is not an object list throws
     * ClassCastException.
     */
    fun removeFirst(key: ValueKey) {
        val value = (secondary as ObjectMap).get(key)
        if (value != null) {
            if (value !is ObjectList) {
                throw ClassCastException()
            }
            val content = value.content
            if (value.size > 0) {
                // A stored first entry is never of the expected type.
                content[0] as Any
                throw ClassCastException()
            }
        }
    }

    /**
     * Looks up the extension constructor under a lock on the availability flag, and a missing
     * class sets that flag for good, so later calls skip the lookup and return null. Any other
     * lookup failure is rethrown as a RuntimeException. The instance is created outside the lock,
     * and any failure there becomes an IllegalStateException.
     */
    fun getExtractor(vararg constructorArgs: Any?): Extractor? {
        val extensionUnavailable = secondary as AtomicBoolean
        var constructor: Constructor<*>? = null
        synchronized(extensionUnavailable) {
            if (!(secondary as AtomicBoolean).get()) {
                try {
                    constructor = (primary as ConstructorSupplier).getConstructor()
                } catch (e: ClassNotFoundException) {
                    (secondary as AtomicBoolean).set(true)
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        // A null constructor, whether the class was missing now or earlier, means no extractor.
        val extractorConstructor = constructor ?: return null
        return try {
            extractorConstructor.newInstance(*constructorArgs) as Extractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Works only when the messenger was launched programmatically, and returns quietly when
     * fetching the user gives no response.
     */
    suspend fun refreshUnreadCounts(state: MutableState) {
        val stateImpl = state as MutableStateImpl
        if ((stateImpl.value as MessengerState).launchSource != LaunchSource.PROGRAMMATIC) {
            return
        }
        val repository = primary as CommonRepository
        val response = repository.fetchUser() as UsersResponse? ?: return
        val dataLayer = secondary as DataLayer
        val config = response.config
        // The data layer gets the new config before the counts are published to the state.
        dataLayer.updateConfig(config)
        var value: Any?
        do {
            value = stateImpl.value
        } while (!stateImpl.compareAndSet(
                value,
                (value as MessengerState).copy(
                    unreadConversationsCount = response.unreadConversations.unreadConversationsCount,
                    unreadTicketsCount = response.unreadTickets.totalCount
                )
            )
        )
    }

    /**
     * Turns a path string into command nodes appended to the list, reusing the float buffer in
     * secondary for the numbers of each command. Whitespace means any character up to the space,
     * and leading and trailing whitespace is ignored.
     */
    fun parsePathString(path: String, nodes: ArrayList<Any>) {
        var end = path.length
        var start = 0
        while (start < end && path[start] <= ' ') {
            start++
        }
        while (end > start && path[end - 1] <= ' ') {
            end--
        }
        var count = 0
        while (start < end) {
            var next: Int
            var command: Char
            // Find the next command letter; 'e' belongs to a number's exponent.
            while (true) {
                // ORing with 0x20 lowercases ASCII letters, so the product test accepts exactly
                // 'a' through 'z' in either case; for example 'M' has code 77, lower 109, and (109
                // - 122) * (109 - 97) is -156, which is not above zero.
                next = start + 1
                command = path[start]
                val lower = command.code or 0x20
                if ((lower - 122) * (lower - 97) <= 0 && lower != 101) {
                    break
                }
                // Reaching the end without a letter sets a zero command, which emits nothing and
                // ends the outer loop.
                if (next >= end) {
                    command = '\u0000'
                    break
                }
                start = next
            }
            if (command != '\u0000') {
                val lower = command.code or 0x20
                // 'z' and 'Z' take no numbers, so reading is skipped and count keeps its old
                // value, which the close branch does not use.
                if (lower != 122) {
                    while (next < end && path[next] <= ' ') {
                        next++
                    }
                    val isArc = lower == 97
                    count = 0
                    var value: Float
                    // Reads numbers until one comes back NaN, which marks that no number starts at
                    // the current position; commas and whitespace between numbers are skipped.
                    do {
                        // Arc flags are single characters and may be written without separators.
                        val packed = if (isArc && 3 <= count && count < 5) {
                            FloatParser.nextFloat(next, Math.min(next + 1, end), path)
                        } else {
                            FloatParser.nextFloat(next, end, path)
                        }
                        // The parser packs its result into a long: the upper 32 bits are the
                        // position after the number and the lower 32 bits are the float's bits.
                        next = (packed ushr 32).toInt()
                        value = Float.fromBits((packed and 0xffffffffL).toInt())
                        if (!value.isNaN()) {
                            val args = secondary as FloatArray
                            val newCount = count + 1
                            args[count] = value
                            // The buffer doubles as soon as it becomes full, so the next write
                            // always has room; for example the 64th value gives newCount 64 and a
                            // new 128-float array, and secondary now points to it.
                            if (newCount >= args.size) {
                                val grown = FloatArray(newCount * 2)
                                secondary = grown
                                args.copyInto(grown, 0, 0, args.size)
                            }
                            count = newCount
                        }
                        while (next < end && (path[next] <= ' ' || path[next] == ',')) {
                            next++
                        }
                    } while (next < end && !value.isNaN())
                }
                val args = secondary as FloatArray
                // Each branch consumes numbers in whole groups and ignores a partial group at the
                // end; for example 'L' with five numbers gives lines from values 0 and 1 and from
                // values 2 and 3, and the fifth value is dropped.
                when (command) {
                    'A' -> {
                        // The fourth and fifth numbers of each group are flags, true for any value
                        // other than zero.
                        for (j in 0..count - 7 step 7) {
                            nodes.add(
                                ArcTo(
                                    args[j], args[j + 1], args[j + 2],
                                    args[j + 3].compareTo(0.0f) != 0, args[j + 4].compareTo(0.0f) != 0,
                                    args[j + 5], args[j + 6]
                                )
                            )
                        }
                    }
                    'C' -> {
                        for (j in 0..count - 6 step 6) {
                            nodes.add(CurveTo(args[j], args[j + 1], args[j + 2], args[j + 3], args[j + 4], args[j + 5]))
                        }
                    }
                    'H' -> {
                        for (j in 0..count - 1) {
                            nodes.add(HorizontalTo(args[j]))
                        }
                    }
                    'L' -> {
                        for (j in 0..count - 2 step 2) {
                            nodes.add(LineTo(args[j], args[j + 1]))
                        }
                    }
                    'M' -> {
                        // The first pair moves the pen and every later pair draws a line, so "M 0
                        // 0 10 10" gives a MoveTo followed by one LineTo; a move with fewer than
                        // two numbers adds nothing.
                        val last = count - 2
                        if (last >= 0) {
                            nodes.add(MoveTo(args[0], args[1]))
                            for (j in 2..last step 2) {
                                nodes.add(LineTo(args[j], args[j + 1]))
                            }
                        }
                    }
                    'Q' -> {
                        for (j in 0..count - 4 step 4) {
                            nodes.add(QuadTo(args[j], args[j + 1], args[j + 2], args[j + 3]))
                        }
                    }
                    'S' -> {
                        for (j in 0..count - 4 step 4) {
                            nodes.add(ReflectiveCurveTo(args[j], args[j + 1], args[j + 2], args[j + 3]))
                        }
                    }
                    'T' -> {
                        for (j in 0..count - 2 step 2) {
                            nodes.add(ReflectiveQuadTo(args[j], args[j + 1]))
                        }
                    }
                    'V' -> {
                        for (j in 0..count - 1) {
                            nodes.add(VerticalTo(args[j]))
                        }
                    }
                    'Z', 'z' -> {
                        nodes.add(Close.INSTANCE)
                    }
                    'a' -> {
                        for (j in 0..count - 7 step 7) {
                            nodes.add(
                                RelativeArcTo(
                                    args[j], args[j + 1], args[j + 2],
                                    args[j + 3].compareTo(0.0f) != 0, args[j + 4].compareTo(0.0f) != 0,
                                    args[j + 5], args[j + 6]
                                )
                            )
                        }
                    }
                    'c' -> {
                        for (j in 0..count - 6 step 6) {
                            nodes.add(RelativeCurveTo(args[j], args[j + 1], args[j + 2], args[j + 3], args[j + 4], args[j + 5]))
                        }
                    }
                    'h' -> {
                        for (j in 0..count - 1) {
                            nodes.add(RelativeHorizontalTo(args[j]))
                        }
                    }
                    'l' -> {
                        for (j in 0..count - 2 step 2) {
                            nodes.add(RelativeLineTo(args[j], args[j + 1]))
                        }
                    }
                    'm' -> {
                        val last = count - 2
                        if (last >= 0) {
                            nodes.add(RelativeMoveTo(args[0], args[1]))
                            for (j in 2..last step 2) {
                                nodes.add(RelativeLineTo(args[j], args[j + 1]))
                            }
                        }
                    }
                    'q' -> {
                        for (j in 0..count - 4 step 4) {
                            nodes.add(RelativeQuadTo(args[j], args[j + 1], args[j + 2], args[j + 3]))
                        }
                    }
                    's' -> {
                        for (j in 0..count - 4 step 4) {
                            nodes.add(RelativeReflectiveCurveTo(args[j], args[j + 1], args[j + 2], args[j + 3]))
                        }
                    }
                    't' -> {
                        for (j in 0..count - 2 step 2) {
                            nodes.add(RelativeReflectiveQuadTo(args[j], args[j + 1]))
                        }
                    }
                    'v' -> {
                        for (j in 0..count - 1) {
                            nodes.add(RelativeVerticalTo(args[j]))
                        }
                    }
                    else -> throw IllegalArgumentException("Unknown command for: $command")
                }
                // Resumes scanning at the character after the last number read, or at the one
                // after the command letter when there were no numbers.
                start = next
            } else {
                start = next
            }
        }
    }

    /**
     * Releases the lock before closing the channel, in the reverse order of acquire; an
     * IOException from release skips the close and is only logged.
     */
    fun releaseAndClose() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (ex: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", ex)
        }
    }

    /**
     * Clamps the rate to the range 0 to 100 and logs a user-level warning when it is outside; 0
     * always rejects and 100 always accepts without a random draw. Otherwise, for example with a
     * rate of 25, a draw from 0 up to 1 is scaled by 100 and the item is kept when the result is
     * at most 25, which is about one item in four.
     */
    fun sample(item: Any): Boolean {
        var rate = (primary as SampleRateFunction).rate
        if (rate < 0.0f) {
            Logger.DEFAULT.log(Level.WARN, Target.USER, SampleRateFunction(rate, 4))
            rate = 0.0f
        } else if (rate > 100.0f) {
            Logger.DEFAULT.log(Level.WARN, Target.USER, SampleRateFunction(rate, 5))
            rate = 100.0f
        }
        return rate != 0.0f &&
                (rate == 100.0f || ((secondary as Lazy<*>).value as SecureRandom).nextFloat() * 100 <= rate)
    }

    /**
     * Sets the accessibility label first, then looks for the tab view whose id equals the menu
     * item's id among the menu view group's direct children.
     */
    fun configureTabItem(menuItem: MenuItem, tabsScreen: TabsScreen) {
        menuItem.setContentDescription(tabsScreen.getTabBarItemAccessibilityLabel())

        val viewId = menuItem.itemId

        val view = (primary as TabBarView).getMenuViewGroup()
            .children
            .firstOrNull { it.id == viewId }

        // Only a matching view gets the test-id tag and the tab delegate; with no match, the label
        // is the only change.
        if (view != null) {
            view.setTag(tabsScreen.getTabBarItemTestID())
            androidx.core.view.w0_2.q(view, TabDelegate(5, tabsScreen))
        }
    }


    @Throws(IOException::class)
    fun startWrite(): AtomicFileOutputStream {
        val backupName = secondary as File
        val baseName = primary as File
        if (baseName.exists()) {
            if (!backupName.exists()) {
                if (!baseName.renameTo(backupName)) {
                    MediaLog.warn(
                        "AtomicFile",
                        "Couldn't rename file $baseName to backup file $backupName"
                    )
                }
            } else {
                baseName.delete()
            }
        }
        // When opening fails because the file cannot be found, the parent directories are created
        // and the open is retried once; if that step fails, an IOException naming the file is
        // thrown with the original cause.
        return try {
            AtomicFileOutputStream(baseName)
        } catch (e: FileNotFoundException) {
            val parent = baseName.parentFile
            // mkdirs returning false is treated as failure, so the retry happens only after this
            // call has actually created the directories.
            if (parent == null || !parent.mkdirs()) {
                throw IOException(TextUtil.prefix(baseName, "Couldn't create "), e)
            }
            try {
                AtomicFileOutputStream(baseName)
            } catch (e2: FileNotFoundException) {
                throw IOException(TextUtil.prefix(baseName, "Couldn't create "), e2)
            }
        }
    }

}
