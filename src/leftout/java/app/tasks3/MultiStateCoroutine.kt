// SuspendLambda and ThrowingCollector are internal to their libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.tasks3

import albums.AlbumComponent
import android.net.Uri
import android.os.Build
import android.util.Log
import assets.AssetCreator
import callbacks.ScopedCallback
import com.facebook.react.bridge.ReactApplicationContext
import errors.MediaOperationException
import expo.modules.medialibrary.next.objects.album.Album
import flows.EventFlow
import flows.FlowLambda
import flows.FlowOperator
import gesture.GestureHandler
import gesture.GestureRunner
import gesture.GestureScope
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ThrowingCollector
import kotlinx.coroutines.withContext
import media.AlbumOperations
import media.MediaFile
import media.SelectionQueryTask
import modules.MediaComponent
import paging.OwnedEmission
import paging.PageSource
import paging.PageState
import paging.PagingEmission
import paging.PagingFetcher
import paging.PagingGeneration
import paging.PagingHintReceiver
import paging.PagingSnapshot
import paths.MediaPaths
import queries.MediaQueries
import refs.FunctionRef
import retry.RetryHandler
import scope.PagingOwner
import search.SearchState
import searchapi.SearchCalls
import state.SnapshotHolder
import tasks.AlbumFilesTask
import values.AlbumIdValue

/**
 * Suspend lambda whose body is selected by [successId]; the slots hold the captured values
 * and whatever has to survive a suspension point. Library suspend functions are started
 * with this coroutine as their continuation.
 */
class MultiStateCoroutine : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Fixed when the coroutine is built. It selects both the branch of invoke that builds a fresh
     * coroutine and the body that invokeSuspend runs. The constructors set 1, 2 and 3 themselves;
     * the rest take it as an argument. Any value outside 0 to 9 falls into the else branches,
     * which expect an AlbumComponent in secondSlot.
     */
    @JvmField
    val successId: Int

    /**
     * Resume point inside the chosen body. It is 0 on the first run and is set before each
     * suspending call, so that the next resumption enters the matching branch. A label that the
     * body does not handle throws IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    /**
     * Usually holds the FlowCollector, or the argument array for bodies 5, 6 and else. Across a
     * suspension it is reused for the album id, the file list, the Uri or the PageSource. It is
     * nulled before the last emit or call, so a finished or suspended coroutine no longer holds
     * those values.
     */
    @JvmField
    var firstSlot: Any? = null

    /**
     * Holds the second invoke argument (throwable, value, query, emission or previous generation),
     * or the captured GestureRunner, AlbumOperations or AlbumComponent for bodies 1, 5, 6 and
     * else.
     */
    @JvmField
    var secondSlot: Any? = null

    /**
     * Holds the captured block, state, owner or fetcher. Bodies 5, 6 and else overwrite it with
     * the ids, directory or creator while suspended and null it afterwards.
     */
    @JvmField
    var thirdSlot: Any? = null

    /**
     * Builds body 3. The block is kept in thirdSlot and later called with two values from an
     * array. Every constructor passes arity 3 to SuspendLambda, matching Function3.
     */
    constructor(
        block: Function3<Any?, Any?, Any?, Any?>,
        completion: Continuation<Any?>?,
    ) : super(3, completion) {
        successId = 3
        thirdSlot = block
    }

    /**
     * Builds body 1. The runner and handler sit in the second and third slots, and invoke supplies
     * the GestureScope.
     */
    constructor(
        runner: GestureRunner,
        handler: GestureHandler,
        completion: Continuation<Any?>?,
    ) : super(3, completion) {
        successId = 1
        secondSlot = runner
        thirdSlot = handler
    }

    /**
     * Takes the value first and the completion second. invoke uses it for bodies 0 and 8; the
     * value goes to thirdSlot.
     */
    constructor(
        value: Any?,
        completion: Continuation<Any?>?,
        successId: Int,
    ) : super(3, completion) {
        this.successId = successId
        thirdSlot = value
    }

    /**
     * Builds body 2, whose block takes one argument plus the continuation.
     */
    constructor(
        block: Function2<Any?, Any?, Any?>,
        completion: Continuation<Any?>?,
    ) : super(3, completion) {
        successId = 2
        thirdSlot = block
    }

    /**
     * Same effect as the value-first constructor, with the order of parameters swapped. invoke
     * uses it for bodies 4, 7 and 9.
     */
    constructor(
        completion: Continuation<Any?>?,
        value: Any?,
        successId: Int,
    ) : super(3, completion) {
        this.successId = successId
        thirdSlot = value
    }

    /**
     * Unlike the other constructors, this one puts the captured object in secondSlot. Bodies 5, 6
     * and else use it, leaving firstSlot and thirdSlot free for their own state.
     */
    constructor(
        completion: Continuation<Any?>?,
        component: MediaComponent,
        successId: Int,
    ) : super(3, completion) {
        this.successId = successId
        secondSlot = component
    }

    /**
     * Never runs this receiver itself. Each call copies the captured slot values into a new
     * coroutine, stores p1 and p2 in its slots and starts it at once with a success Unit. The call
     * returns either the body's result or COROUTINE_SUSPENDED. Because of this, one instance can
     * be invoked many times, for example once per flow element. p3 must always be the caller's
     * continuation.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (successId) {
            0 -> {
                val collector = p1 as FlowCollector<Any?>
                val throwable = p2 as Throwable
                val continuation = p3 as Continuation<Any?>
                // Body 0 receives a collector and the Throwable that was raised upstream.
                val coroutine = MultiStateCoroutine(thirdSlot as SessionDatastore, continuation, 0)
                coroutine.firstSlot = collector
                coroutine.secondSlot = throwable
                coroutine.invokeSuspend(Result.success(Unit))
            }
            1 -> {
                val scope = p1 as GestureScope
                val continuation = p3 as Continuation<Any?>
                // p2 is ignored here; only the scope is passed on.
                val coroutine = MultiStateCoroutine(secondSlot as GestureRunner, thirdSlot as GestureHandler, continuation)
                coroutine.firstSlot = scope
                coroutine.invokeSuspend(Result.success(Unit))
            }
            2 -> {
                val collector = p1 as FlowCollector<Any?>
                val continuation = p3 as Continuation<Any?>
                val coroutine = MultiStateCoroutine(thirdSlot as Function2<Any?, Any?, Any?>, continuation)
                coroutine.firstSlot = collector
                coroutine.secondSlot = p2
                coroutine.invokeSuspend(Result.success(Unit))
            }
            3 -> {
                val collector = p1 as FlowCollector<Any?>
                // p2 must be an array with at least two elements, since body 3 reads indexes 0 and
                // 1.
                val values = p2 as Array<Any?>
                val continuation = p3 as Continuation<Any?>
                val coroutine = MultiStateCoroutine(thirdSlot as Function3<Any?, Any?, Any?, Any?>, continuation)
                coroutine.firstSlot = collector
                coroutine.secondSlot = values
                coroutine.invokeSuspend(Result.success(Unit))
            }
            4 -> {
                val collector = p1 as FlowCollector<Any?>
                val continuation = p3 as Continuation<Any?>
                val coroutine = MultiStateCoroutine(continuation, thirdSlot as SearchState, 4)
                coroutine.firstSlot = collector
                coroutine.secondSlot = p2
                coroutine.invokeSuspend(Result.success(Unit))
            }
            5 -> {
                // p1 is ignored; the body works only on the argument array and the captured
                // AlbumOperations.
                val values = p2 as Array<Any?>
                val continuation = p3 as Continuation<Any?>
                val coroutine = MultiStateCoroutine(continuation, secondSlot as AlbumOperations, 5)
                coroutine.firstSlot = values
                coroutine.invokeSuspend(Result.success(Unit))
            }
            6 -> {
                // Same shape as body 5: p1 is ignored and only the array is kept.
                val values = p2 as Array<Any?>
                val continuation = p3 as Continuation<Any?>
                val coroutine = MultiStateCoroutine(continuation, secondSlot as AlbumOperations, 6)
                coroutine.firstSlot = values
                coroutine.invokeSuspend(Result.success(Unit))
            }
            7 -> {
                val collector = p1 as FlowCollector<Any?>
                val continuation = p3 as Continuation<Any?>
                val coroutine = MultiStateCoroutine(continuation, thirdSlot as PagingOwner, 7)
                coroutine.firstSlot = collector
                coroutine.secondSlot = p2
                coroutine.invokeSuspend(Result.success(Unit))
            }
            8 -> {
                // p1 is null when no earlier generation exists. firstSlot stays empty until the
                // body stores the new PageSource there.
                val previous = p1 as PagingGeneration?
                val continuation = p3 as Continuation<Any?>
                val coroutine = MultiStateCoroutine(thirdSlot as PagingFetcher, continuation, 8)
                coroutine.secondSlot = previous
                coroutine.invokeSuspend(Result.success(Unit))
            }
            9 -> {
                val collector = p1 as FlowCollector<Any?>
                val continuation = p3 as Continuation<Any?>
                val coroutine = MultiStateCoroutine(continuation, thirdSlot as PagingFetcher, 9)
                coroutine.firstSlot = collector
                coroutine.secondSlot = p2
                coroutine.invokeSuspend(Result.success(Unit))
            }
            else -> {
                val values = p2 as Array<Any?>
                val continuation = p3 as Continuation<Any?>
                // Every successId not listed above ends here and is rebuilt with 10, so it behaves
                // as the album-component body.
                val coroutine = MultiStateCoroutine(continuation, secondSlot as AlbumComponent, 10)
                coroutine.firstSlot = values
                coroutine.invokeSuspend(Result.success(Unit))
            }
        }
    }

    /**
     * Each body calls result.getOrThrow first, so a failed resumption rethrows into the caller
     * instead of continuing. Most bodies return Unit; bodies 8 and else return a value.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (successId) {
            0 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = firstSlot as FlowCollector<Any?>
                        val throwable = secondSlot as Throwable
                        // The fallback session comes from the datastore's generator, called with
                        // null. Only the session is filled in; the other two SessionData fields
                        // are null.
                        val session = (thirdSlot as SessionDatastore).generator.generateSession(null)
                        val fallback = SessionData(session, null, null)
                        Log.d(
                            "FirebaseSessions",
                            "Init session datastore failed with exception message: " + throwable.message +
                                ". Emit fallback session " + session.sessionId,
                        )
                        // The collector is captured by the emit lambda, so the slot can be cleared
                        // before the emit.
                        firstSlot = null
                        label = 1
                        // Runs emit with this coroutine as its continuation. If emit suspends, the
                        // later resume arrives with label 1, which only checks the result.
                        if ((suspend { collector.emit(fallback) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            1 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = firstSlot as GestureScope
                        val runner = secondSlot as GestureRunner
                        val handler = thirdSlot as GestureHandler
                        // Wraps the handler and scope in one callback, which the runner then
                        // receives.
                        val callback = ScopedCallback(handler, 24, scope)
                        label = 1
                        // Any result other than COROUTINE_SUSPENDED means the runner finished
                        // synchronously, and the body ends with Unit.
                        if (runner.invoke(callback, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            2 -> {
                val collector: FlowCollector<Any?>
                val value: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        collector = firstSlot as FlowCollector<Any?>
                        val argument = secondSlot
                        val transform = thirdSlot as Function2<Any?, Continuation<Any?>, Any?>
                        // Writes the collector back so the label 1 branch can read it after a
                        // suspension.
                        firstSlot = collector
                        label = 1
                        // For example, if transform returns 5 without suspending, value is 5,
                        // control falls through to label 2 and 5 is emitted. If it suspends, the
                        // resume at label 1 takes value from result.
                        value = transform.invoke(argument, this)
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        collector = firstSlot as FlowCollector<Any?>
                        value = result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Label 2 means the emit is already running. A resume there only checks the result
                // and returns Unit.
                firstSlot = null
                label = 2
                if ((suspend { collector.emit(value) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            3 -> {
                val collector: FlowCollector<Any?>
                val value: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        collector = firstSlot as FlowCollector<Any?>
                        val values = secondSlot as Array<Any?>
                        val transform = thirdSlot as Function3<Any?, Any?, Continuation<Any?>, Any?>
                        // Only the first two array elements are passed to transform; any further
                        // elements are ignored.
                        val first = values[0]
                        val second = values[1]
                        firstSlot = collector
                        label = 1
                        // Suspension works as in body 2: a direct return flows straight on to the
                        // emit.
                        value = transform.invoke(first, second, this)
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        collector = firstSlot as FlowCollector<Any?>
                        value = result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                firstSlot = null
                label = 2
                if ((suspend { collector.emit(value) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            4 -> {
                val collector: FlowCollector<Any?>
                val query: String
                val response: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        collector = firstSlot as FlowCollector<Any?>
                        query = secondSlot as String
                        val state = thirdSlot as SearchState
                        val service = state.service
                        // The source argument is "search_browse" only when the state is in browse
                        // mode; otherwise null is passed.
                        val source = if (state.isBrowse) "search_browse" else null
                        firstSlot = collector
                        // The query is kept across the suspension so it can be paired with the
                        // response afterwards.
                        secondSlot = query
                        label = 1
                        response = SearchCalls.search(service, query, source, this, 4)
                        if (response === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        query = secondSlot as String
                        collector = firstSlot as FlowCollector<Any?>
                        response = result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The response is emitted together with the query that produced it.
                val pair = Pair(response, query)
                firstSlot = null
                secondSlot = null
                label = 2
                // A ThrowingCollector makes the body throw its stored exception instead of
                // emitting. label is already 2 at this point.
                if (collector is ThrowingCollector) {
                    throw collector.e
                }
                if ((suspend { collector.emit(pair) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            5 -> {
                val operations = secondSlot as AlbumOperations
                val albumId: String
                val ids: Array<String>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val values = firstSlot as Array<Any?>
                        val first = values[0]
                        // Array element 0 holds the id strings and element 1 the album id.
                        albumId = values[1] as String
                        ids = first as Array<String>
                        // The access-requested flag is set before access is checked.
                        operations.setAccessRequested(true)
                        firstSlot = albumId
                        thirdSlot = ids
                        label = 1
                        // The value ensureAccess returns is discarded; only a thrown failure,
                        // surfaced by getOrThrow at label 1, stops the body.
                        if (operations.ensureAccess(ids, false, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        ids = thirdSlot as Array<String>
                        albumId = firstSlot as String
                        result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val context: ReactApplicationContext = operations.reactContext()
                firstSlot = null
                thirdSlot = null
                label = 2
                // Builds one placeholder per id. For example, ids ["7","9"] give "bucket_id=? AND
                // _id IN (?,? )" with arguments [albumId, "7", "9"], the album id first to match
                // bucket_id.
                val selection = "bucket_id=? AND _id IN (" + ids.joinToString(",") { "?" } + " )"
                val selectionArgs = arrayOf(albumId, *ids)
                // The query task runs on Dispatchers.IO through withContext. Its result is not
                // returned: both the direct path and the label 2 resume end with Unit.
                val task = SelectionQueryTask(context, selection, selectionArgs, null, 0) as suspend CoroutineScope.() -> Any?
                if ((suspend { withContext(Dispatchers.IO, task) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            6 -> {
                val operations = secondSlot as AlbumOperations
                val directory: File
                val files: List<MediaFile>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val albumName = (firstSlot as Array<Any?>)[0] as String
                        // Below API level 30 the body returns without querying or requesting
                        // anything.
                        if (Build.VERSION.SDK_INT < 30) {
                            return Unit
                        }
                        // Empty path strings are dropped. If none remain, the body stops at the
                        // next check.
                        val paths = MediaPaths.findAlbumPaths(operations.reactContext(), albumName)
                            .filter { it.length > 0 }
                            .toTypedArray()
                        if (paths.size == 0) {
                            return Unit
                        }
                        val context: ReactApplicationContext = operations.reactContext()
                        // The query receives an array whose first element is null, followed by the
                        // album paths.
                        val mediaFiles = MediaQueries.queryFiles(context, arrayOf(null, *paths))
                        files = mediaFiles
                        // All files have to share one parent directory.
                        if (mediaFiles.groupBy { it.parentFile }.size != 1) {
                            throw MediaOperationException(19)
                        }
                        // A shared parent of null passes the grouping check but is rejected here.
                        directory = mediaFiles[0].parentFile ?: throw MediaOperationException(13)
                        // A writable directory needs neither the access request nor the file task,
                        // so the body ends here.
                        if (directory.canWrite()) {
                            return Unit
                        }
                        // Access is requested for the content URIs of every file found. The files
                        // and directory are saved so the task can use them after resuming.
                        val contentUris = mediaFiles.map { it.contentUri }.toTypedArray()
                        firstSlot = files
                        thirdSlot = directory
                        label = 1
                        if (operations.ensureAccess(contentUris, false, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        directory = thirdSlot as File
                        files = firstSlot as List<MediaFile>
                        result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val context: ReactApplicationContext = operations.reactContext()
                // Only the directory name, not its full path, is passed to AlbumFilesTask together
                // with the files.
                val name = directory.name
                firstSlot = null
                thirdSlot = null
                label = 2
                val task = AlbumFilesTask(files, name, context, null, 4) as suspend CoroutineScope.() -> Any?
                if ((suspend { withContext(Dispatchers.IO, task) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = firstSlot as FlowCollector<Any?>
                        val emission = secondSlot as PagingEmission
                        val owner = thirdSlot as PagingOwner
                        // Each paging emission is wrapped together with the captured owner before
                        // it is sent downstream.
                        val owned = OwnedEmission(owner, emission)
                        label = 1
                        if ((suspend { collector.emit(owned) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            8 -> {
                val fetcher = thirdSlot as PagingFetcher
                val source: PageSource
                val previous: PagingGeneration?
                var state: PageState?
                if (label == 2) {
                    source = firstSlot as PageSource
                    previous = secondSlot as PagingGeneration?
                    state = result.getOrThrow() as PageState?
                } else {
                    val newSource: Any?
                    when (label) {
                        0 -> {
                            result.getOrThrow()
                            previous = secondSlot as PagingGeneration?
                            val previousSource = previous?.snapshot?.pagingSource
                            secondSlot = previous
                            label = 1
                            // The previous generation's source, or null for the first generation,
                            // is handed to generateNewSource.
                            newSource = PagingFetcher.generateNewSource(fetcher, previousSource, this)
                            if (newSource === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        1 -> {
                            previous = secondSlot as PagingGeneration?
                            newSource = result.getOrThrow()
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    source = newSource as PageSource
                    // Without a previous generation there is no state, so the refresh key ends up
                    // null.
                    if (previous == null) {
                        state = null
                    } else {
                        val snapshot = previous.snapshot
                        secondSlot = previous
                        firstSlot = source
                        label = 2
                        // Reading the state of the previous snapshot may suspend. The source and
                        // previous generation are saved for the label 2 resume.
                        val currentState = snapshot.currentState(this)
                        if (currentState === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        state = currentState as PageState?
                    }
                }
                // Fall back to the previous generation's state when the current one has no pages or anchor.
                val pages: Collection<*>? = state?.pages
                // For example, if the current state has no pages but previous.state has three, the
                // previous state is used instead.
                if ((pages == null || pages.isEmpty()) && previous != null) {
                    val previousState = previous.state
                    if (previousState != null) {
                        val previousPages: Collection<*>? = previousState.pages
                        if (previousPages != null && !previousPages.isEmpty()) {
                            state = previousState
                        }
                    }
                }
                // This check runs after the page fallback. If neither state has an anchor
                // position, state keeps its current value.
                if (state?.anchorPosition == null) {
                    if (previous?.state?.anchorPosition != null) {
                        state = previous.state
                    }
                }
                val refreshKey: Any?
                if (state == null) {
                    refreshKey = null
                } else {
                    // The refresh key is asked for only when some state exists. Log priority 3 is
                    // Log.DEBUG, so the message is built only when debug logging is enabled for
                    // "Paging".
                    refreshKey = source.getRefreshKey(state)
                    if (Build.ID != null && Log.isLoggable("Paging", 3)) {
                        val message = "Refresh key " + refreshKey + " returned from PagingSource " + source
                        Log.d("Paging", message, null)
                    }
                }
                if (previous != null) {
                    // The old generation's page-event job and its own job are cancelled before the
                    // new snapshot is built, so only the new generation keeps running.
                    previous.snapshot.pageEventsJob.cancel(null)
                }
                if (previous != null) {
                    previous.job.cancel(null)
                }
                val config = fetcher.config
                val retryEvents = fetcher.retryEventBus.events as EventFlow
                // A reference to the fetcher's refresh function, given to the snapshot so it can
                // trigger a refresh.
                val refresh = FunctionRef(0, fetcher, PagingFetcher::class.java, "refresh", "refresh()V", 0, 22)
                val snapshot = PagingSnapshot(refreshKey, source, config, retryEvents, state, refresh)
                // Each generation gets a fresh Job; cancelling an older generation leaves it
                // untouched. This body returns the new generation instead of Unit.
                val job = Job()
                return PagingGeneration(snapshot, state, job)
            }
            9 -> {
                val fetcher = thirdSlot as PagingFetcher
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = firstSlot as FlowCollector<Any?>
                        val generation = secondSlot as PagingGeneration
                        val pageEvents = generation.snapshot.pageEventFlow
                        // The snapshot's page-event flow is passed through FlowOperator with a
                        // FlowLambda transform before being wrapped into the emission.
                        val transform = FlowLambda(2, null, 9)
                        val events = FlowOperator(pageEvents, transform, 4)
                        val retryEventBus = fetcher.retryEventBus
                        // The retry handler's fetcher and event bus are assigned after
                        // construction, since the no-argument constructor does not take them.
                        val retryHandler = RetryHandler()
                        retryHandler.fetcher = fetcher
                        retryHandler.retryEventBus = retryEventBus
                        val snapshot = generation.snapshot
                        val holder = SnapshotHolder(snapshot)
                        // The emission is built with PagingHintReceiver.NONE as its hint receiver.
                        val hints = PagingHintReceiver.NONE
                        val emission = PagingEmission(events, retryHandler, holder, hints)
                        label = 1
                        if ((suspend { collector.emit(emission) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                val creator: AssetCreator
                val uri: Uri
                val albumId: String?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val values = firstSlot as Array<Any?>
                        val first = values[0]
                        // Element 0 must be a Uri; element 1 is an Album or null.
                        val album = values[1] as Album?
                        uri = first as Uri
                        creator = (secondSlot as AlbumComponent).assetCreator()
                        // With no album, no call is made that could suspend, and create runs with
                        // a null album id.
                        if (album == null) {
                            albumId = null
                        } else {
                            firstSlot = uri
                            thirdSlot = creator
                            label = 1
                            // The Uri and creator are saved first, because a suspension resumes at
                            // label 1 without the locals.
                            val id = album.z(this)
                            if (id === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            albumId = id as String
                        }
                    }
                    1 -> {
                        creator = thirdSlot as AssetCreator
                        uri = firstSlot as Uri
                        // After a suspension, the resumed result arrives as an AlbumIdValue and
                        // its value is used as the album id.
                        albumId = (result.getOrThrow() as AlbumIdValue).value as String
                    }
                    // Returns whatever create resumed with, so this body's result is the created
                    // asset rather than Unit.
                    2 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                firstSlot = null
                thirdSlot = null
                label = 2
                // The result of create is returned directly. COROUTINE_SUSPENDED passes up to the
                // caller, and the later value comes back through label 2.
                return creator.create(uri, albumId, this)
            }
        }
    }
}
