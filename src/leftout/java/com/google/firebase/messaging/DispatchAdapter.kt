/*
 * Acts as one callback object that implements many unrelated callback interfaces, holding a kind
 * code and three untyped slots that each interface method casts to the types it needs. Its paths
 * store transport events in SQLite (splitting large payloads into chunks) and read them back,
 * build drop and storage metrics, launch module function calls on coroutine scopes, forward
 * session commands, publish refreshed messaging tokens, handle purchase query responses and run
 * the in-app review flow. The constructors decide which slot receives which argument, and kind
 * picks the branch where one method serves several roles. A caller must therefore build the
 * instance with the constructor and argument order that match the method that will later be
 * invoked. A mismatch only fails at call time, with a ClassCastException.
 */
package com.google.firebase.messaging

import actions.Action
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.util.Base64
import android.util.Log
import appcontext.ModuleBase
import asyncbody.AsyncInvocation
import billing.PurchasesQuery
import billing.QueryResults
import billingapi.PurchasesListener
import billingapi.ResponseResult
import branching.NoBranchException
import calls.CallFailedException
import callbacks.ResultForwarder
import collect.ArrayFixedList
import collect.FixedList
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.measurement.uf_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import consumers.Sink
import coroutines.Launcher
import diagnostics.DiagnosticsEvent
import dispatch.EventDispatcher
import events.Encoding
import errors.CodedFailure
import eventstore.EventStore
import eventstore.StoreConfig
import eventstore.StoreFunction
import eventstore.StoredEvent
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.UnexpectedException
import expo.modules.kotlin.jni.JNIAsyncFunctionBody
import expo.modules.kotlin.jni.JNIFunctionBody
import expo.modules.kotlin.jni.PromiseImpl
import functions.AsyncFunction
import functions.PromiseFunction
import functions.Queue
import functions.QueuedBlock
import functions.SuspendCall
import functions.SuspendFunction
import functions.SyncFunction
import futures.DirectRunner
import guard.GuardedBlock
import holders.Holder
import io.ably.lib.http.Http
import io.ably.lib.http.HttpScheduler
import io.ably.lib.rest.RestAnnotations
import io.ably.lib.types.Annotation
import io.ably.lib.types.Callback
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.collections.c0_2
import kotlin.collections.t0_2
import listeners.ReviewFlowListener
import logcore.LogLevel
import logging.LogCategory
import logging.LogSettings
import logging.LogUtils
import lookup.Getter
import mediasource.LoadInfo
import mediasource.MediaData
import mediasource.SourceEventListener
import messages.PurchaseMessage
import messages.ResponseMessage
import metrics.ClientStats
import metrics.DropCount
import metrics.DropReason
import metrics.GlobalStats
import metrics.SourceDrops
import metrics.StorageStats
import metrics.TimeWindow
import modules.AppRuntime
import modules.PromiseHandle
import priority.PriorityCodes
import purchases.EmptyPurchasesMessage
import receivers.ResultBridge
import relay.RelayState
import review.ReviewModule
import reviewerrors.ReviewError
import reviewinfo.ReviewToken
import reviewinfo.ReviewTokenImpl
import reviews.HandlerHolder
import scopes.TaskScope
import session.CommandInfo
import session.ControllerRecord
import session.ControllerTask
import session.SessionStub
import sources.SourceHolder
import taskutil.CompletedTasks
import tasks.BasicTask
import tasks.CompletionSource
import tasks.ResultContinuation
import tasks.TaskContinuation
import text.Labels
import timing.Durations
import trackselection.SelectionParams
import trackselection.TrackEntry
import trackselection.TrackInfoFactory
import tracks.TrackSet
import transport.DestinationContext
import transport.EventRecord
import uploads.UploadTask

class DispatchAdapter : ResultContinuation, TaskContinuation, Http.Execute<Any?>, ControllerTask, PurchasesListener,
	GuardedBlock, Getter, StoreFunction, Action, Sink, JNIAsyncFunctionBody, JNIFunctionBody, TrackInfoFactory,
	OnCompleteListener<Any?> {
	// Selects which of the bundled callbacks this instance serves.
	@JvmField val kind: Int
	/**
	 * The three slots are untyped, and each method casts them itself. An instance built for one
	 * method and then handed to another fails with a ClassCastException when that method runs.
	 */
	@JvmField val primary: Any?
	@JvmField val secondary: Any?
	@JvmField val tertiary: Any?
	// Kind 3 only: the session command that handle() runs.
	@JvmField var command: CommandInfo? = null

	constructor(descriptor: RestAnnotations, strategy: Annotation, uri: String) {
		// Kind 2 stores the annotation descriptor, the annotation and the uri in the order
		// execute(scheduler, callback) reads them.
		this.kind = 2
		this.primary = descriptor
		this.secondary = strategy
		this.tertiary = uri
	}

	/**
	 * Adds nothing of its own. It passes the three stored values, followed by the scheduler and
	 * callback it receives, to RestAnnotations.a, and results arrive through that callback.
	 */
	override fun execute(scheduler: HttpScheduler, callback: Callback<Any?>) {
		RestAnnotations.a(primary as RestAnnotations, secondary as Annotation, tertiary as String, scheduler, callback)
	}

	/**
	 * Runs a synchronous module function and converts its result with the converter of the
	 * function's return type. Any Throwable from the call or from the conversion reaches the
	 * caller as a CallFailedException that names the function and module.
	 */
	@Throws(CallFailedException::class)
	override fun invoke(args: Array<Any?>): Any? {
		val invocation = primary as SyncFunction
		val moduleName = tertiary as String
		val module = secondary as AppRuntime
		try {
			val result = invocation.call(args, module)
			return invocation.returnType.converter.convert(result)
		} catch (error: Throwable) {
			// A CodedException passes through unchanged, and a CodedFailure is rebuilt keeping its
			// code, message and cause. Anything else is wrapped in UnexpectedException, so the
			// cause inside CallFailedException is always a CodedException.
			val coded = when (error) {
				is CodedException -> error
				is CodedFailure -> CodedException(error.code(), error.message, error.cause)
				else -> UnexpectedException(error)
			}
			throw CallFailedException(invocation.name, moduleName, coded)
		}
	}

	constructor(requestStep: SessionStub, connectRequest: CommandInfo?, opts: Bundle?, callback: ResultReceiver?) {
		// Kind 3 puts opts in tertiary and the result receiver in secondary, which is where
		// handle() looks for them.
		this.kind = 3
		this.primary = requestStep
		this.command = connectRequest
		this.tertiary = opts
		this.secondary = callback
	}

	/**
	 * The four-argument constructor fills these slots as (task, context, event). It stores the
	 * event through a kind 7 apply, then asks the scheduler to handle the destination.
	 */
	override fun execute(): Any? {
		val task = primary as UploadTask
		val context = tertiary as DestinationContext
		val event = secondary as EventRecord
		val store = task.eventStore as EventStore
		val priority = context.priority
		val transportName = event.transportName
		val backendName = context.backendName
		val tag = "TRuntime." + "SQLiteEventStore"
		// The isLoggable check keeps the message from being built unless debug logging is on for
		// this tag.
		if (Log.isLoggable(tag, Log.DEBUG)) {
			Log.d(tag, "Storing event with priority=$priority, name=$transportName for destination $backendName")
		}
		// The constructor sends its second argument to tertiary and its third to secondary. This
		// call therefore leaves the event in tertiary and the context in secondary, exactly as the
		// kind 7 branch of apply expects.
		store.inTransaction(DispatchAdapter(store, event, context, 7))
		// This runs only after inTransaction has returned, so the insert has been attempted before
		// scheduling. The values 1 and false go through unchanged.
		task.scheduler.schedule(context, 1, false)
		return null
	}

	/**
	 * The argument order is swapped on purpose: second goes to tertiary and third to secondary.
	 * For example, (store, event, context, 7) yields primary=store, tertiary=event and
	 * secondary=context.
	 */
	constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
		this.kind = kind
		this.primary = first
		this.tertiary = second
		this.secondary = third
	}

	constructor(reference: WeakReference<*>?, name: String, function: AsyncFunction, runtime: AppRuntime, kind: Int) {
		// The function name goes to tertiary, the function to primary and the runtime to
		// secondary. Kind 12 then selects the promise path in the two-argument invoke, and any
		// other kind selects the suspend path.
		this.kind = kind
		this.tertiary = name
		this.primary = function
		this.secondary = runtime
	}

	/**
	 * Returns immediately in both branches. The work runs later on a coroutine launched in the
	 * module's main or background scope, and the result or failure is delivered through
	 * promiseImpl.
	 */
	override fun invoke(args: Array<Any?>, promiseImpl: PromiseImpl) {
		when (kind) {
			12 -> {
				val moduleName = tertiary as String
				val invocation: AsyncFunction = primary as PromiseFunction
				val module = secondary as AppRuntime
				val body = AsyncInvocation(promiseImpl, invocation, moduleName, args, module, 4)
				val queue = invocation.queue
				// A DEFAULT queue maps to the background scope and MAIN to the main scope. Any
				// other queue value throws NoBranchException before anything is launched.
				if (queue == Queue.DEFAULT) {
					Launcher.launch(module.backgroundScope, null, null, QueuedBlock(body, null, 0), 3)
				} else {
					if (queue != Queue.MAIN) {
						throw NoBranchException(0)
					}
					Launcher.launch(module.mainScope, null, null, QueuedBlock(body, null, 1), 3)
				}
			}
			else -> {
				// Suspend functions use the same queue-to-scope mapping as the promise path. Here
				// the checks are written in the opposite order, and an unknown queue still throws.
				val moduleName = tertiary as String
				val invocation = primary as SuspendFunction
				val module = secondary as AppRuntime
				val queue = invocation.queue
				val dispatcher: TaskScope
				if (queue == Queue.MAIN) {
					dispatcher = module.mainScope
				} else {
					if (queue != Queue.DEFAULT) {
						throw NoBranchException(0)
					}
					dispatcher = module.backgroundScope
				}
				Launcher.launch(
					dispatcher,
					null,
					null,
					SuspendCall(promiseImpl, invocation, moduleName, args, module, null),
					3
				)
			}
		}
	}

	/**
	 * Calls the stored Method reflectively on the tertiary receiver, passing the stored Class as
	 * its only argument. Exceptions thrown inside the method surface wrapped by Method.invoke.
	 */
	override fun get(): Any? {
		val method = primary as Method
		val args = arrayOf<Any?>(secondary as Class<*>)
		return method.invoke(tertiary, *args)
	}

	/**
	 * Passes the dispatcher's index, the stored load info and the media data to the listener
	 * handed in as the argument.
	 */
	override fun accept(activity: Any?) {
		val block = primary as EventDispatcher
		val trackStarted = tertiary as LoadInfo
		val handler = secondary as MediaData
		(activity as SourceEventListener).notifyLoad(block.index, trackStarted, handler)
	}

	@Suppress("UNCHECKED_CAST")
	override fun apply(database: Any?): Any? {
		val store = primary as EventStore
		when (kind) {
			7 -> {
				val event = tertiary as EventRecord
				val payload = event.payload
				val transportName = event.transportName
				val persistence = secondary as DestinationContext
				val db = database as SQLiteDatabase
				val zero = 0
				val pageCount = store.writableDb().compileStatement("PRAGMA page_count").simpleQueryForLong()
				// Used bytes are page_size times page_count. With 4096-byte pages and 2500 pages
				// that is 10,240,000 bytes, so a 10,000,000-byte limit drops the event as
				// CACHE_FULL and returns -1 without touching any table.
				val usedBytes = store.writableDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
				val max = store.config
				val newEventId: Long
				if (usedBytes >= max.maxStorageBytes) {
					store.recordDropped(1L, DropReason.CACHE_FULL, transportName)
					newEventId = -1L
				} else {
					// An existing transport_contexts row for this destination is reused. Otherwise
					// a new row is inserted with next_request_ms 0 and Base64 extras when extras
					// are present, and its row id becomes context_id for the event.
					val existingId = EventStore.findContextId(db, persistence)
					val contextId: Long
					if (existingId != null) {
						contextId = existingId
					} else {
						val contentValues = ContentValues()
						contentValues.put("backend_name", persistence.backendName)
						contentValues.put("priority", PriorityCodes.toCode(persistence.priority))
						contentValues.put("next_request_ms", zero)
						val extras = persistence.extras
						if (extras != null) {
							contentValues.put("extras", Base64.encodeToString(extras, Base64.DEFAULT))
						}
						contextId = db.insert("transport_contexts", null, contentValues)
					}
					val maxBlobSize = max.maxBlobBytes
					val bytes = payload.bytes
					// The size check is inclusive: a payload exactly maxBlobBytes long is still
					// stored inline in the events row. Larger payloads leave an empty payload
					// column and are written to event_payloads instead.
					val inline = bytes.size <= maxBlobSize
					val contentValues = ContentValues()
					contentValues.put("context_id", contextId)
					contentValues.put("transport_name", transportName)
					contentValues.put("timestamp_ms", event.eventMillis)
					contentValues.put("uptime_ms", event.uptimeMillis)
					contentValues.put("payload_encoding", payload.encoding.name)
					contentValues.put("code", event.code)
					contentValues.put("num_attempts", zero)
					contentValues.put("inline", inline)
					contentValues.put("payload", if (inline) bytes else ByteArray(0))
					contentValues.put("product_id", event.productId)
					contentValues.put("pseudonymous_id", event.pseudonymousId)
					contentValues.put("experiment_ids_clear_blob", event.experimentIdsClearBlob)
					contentValues.put("experiment_ids_encrypted_blob", event.experimentIdsEncryptedBlob)
					val insertedId = db.insert("events", null, contentValues)
					if (!inline) {
						// Payloads above the blob limit are stored in numbered chunks.
						val chunks = Math.ceil(bytes.size.toDouble() / maxBlobSize).toInt()
						// Worked example: a 250-byte payload with a 100-byte limit gives
						// ceil(2.5)=3 chunks, covering [0,100), [100,200) and [200,250). Sequence
						// numbers 1 to 3 let kind 8 reassemble them in order.
						for (sequence in 1..chunks) {
							val blob = Arrays.copyOfRange(
								bytes,
								(sequence - 1) * maxBlobSize,
								Math.min(sequence * maxBlobSize, bytes.size)
							)
							val contentValuesPayload = ContentValues()
							contentValuesPayload.put("event_id", insertedId)
							contentValuesPayload.put("sequence_num", sequence)
							contentValuesPayload.put("bytes", blob)
							db.insert("event_payloads", null, contentValuesPayload)
						}
					}
					// Each metadata entry becomes its own event_metadata row keyed by the new
					// event id. Keys and values are cast to String.
					for (entry in Collections.unmodifiableMap(event.metadata).entries) {
						val contentValuesMeta = ContentValues()
						contentValuesMeta.put("event_id", insertedId)
						contentValuesMeta.put("name", entry.key as String)
						contentValuesMeta.put("value", entry.value as String)
						db.insert("event_metadata", null, contentValuesMeta)
					}
					newEventId = insertedId
				}
				// Returns the events row id, or -1 when the event was dropped for lack of space.
				return newEventId
			}
			8 -> {
				val extensions = tertiary as ArrayList<StoredEvent>
				val event = secondary as DestinationContext
				val cursor = database as Cursor
				// Each row is read by column position: 0 id, 1 transport name, 2 and 3 times, 4
				// encoding, 5 inline payload, 6 code and 7 inline flag. Columns 8 to 11 are
				// optional fields.
				while (cursor.moveToNext()) {
					val eventId = cursor.getLong(0)
					val inline = cursor.getInt(7) != 0
					val uf = uf_2()
					uf.y = HashMap()
					val transportName = cursor.getString(1)
					// A row without a transport name stops the whole read with a
					// NullPointerException, and rows already added to the list stay there.
					if (transportName == null) {
						throw NullPointerException("Null transportName")
					}
					uf.e = transportName
					uf.w = cursor.getLong(2)
					uf.x = cursor.getLong(3)
					if (inline) {
						val encodingName = cursor.getString(4)
						// A null encoding column falls back to the store's default encoding.
						val encoding = if (encodingName == null) EventStore.defaultEncoding else Encoding(encodingName)
						val blob = cursor.getBlob(5)
						uf.v = transport.EncodedBody(encoding, blob)
					} else {
						val encodingName = cursor.getString(4)
						val encoding = if (encodingName == null) EventStore.defaultEncoding else Encoding(encodingName)
						// Chunked payloads are fetched ordered by sequence_num, mirroring how kind
						// 7 split them.
						val cursor2 = store.writableDb().query(
							"event_payloads",
							arrayOf("bytes"),
							"event_id = ?",
							arrayOf(eventId.toString()),
							null,
							null,
							"sequence_num"
						)
						val blob: ByteArray
						try {
							val chunks = ArrayList<ByteArray>()
							var total = 0
							while (cursor2.moveToNext()) {
								val block = cursor2.getBlob(0)
								chunks.add(block)
								total += block.size
							}
							// The first pass sums chunk sizes so the array is allocated once, and
							// the second copies each chunk at a running offset. Chunks of 100, 100
							// and 50 bytes give a 250-byte array written at offsets 0, 100 and
							// 200. No chunk rows give an empty array.
							blob = ByteArray(total)
							var offset = 0
							for (i in 0 until chunks.size) {
								val block = chunks[i]
								System.arraycopy(block, 0, blob, offset, block.size)
								offset += block.size
							}
						} finally {
							// Closing in finally releases the chunk cursor even when reading or
							// copying throws.
							cursor2.close()
						}
						uf.v = transport.EncodedBody(encoding, blob)
					}
					// The code column and columns 8 to 11 are nullable, and each is copied only
					// when the row has a value.
					if (!cursor.isNull(6)) {
						uf.i = cursor.getInt(6)
					}
					if (!cursor.isNull(8)) {
						uf.S = cursor.getInt(8)
					}
					if (!cursor.isNull(9)) {
						uf.T = cursor.getString(9)
					}
					if (!cursor.isNull(10)) {
						uf.U = cursor.getBlob(10)
					}
					if (!cursor.isNull(11)) {
						uf.V = cursor.getBlob(11)
					}
					val persistedEvent = uf.p()
					// Each result pairs the row id and the destination context with the rebuilt
					// event, appended in cursor order.
					extensions.add(StoredEvent(eventId, event, persistedEvent))
				}
				return null
			}
			else -> {
				val resultMap = tertiary as HashMap<Any?, Any?>
				val dropEvent = secondary as Holder
				val dropEvents = dropEvent.list as ArrayList<Any?>
				val cursor = database as Cursor
				// Cursor columns are source name, reason code and count.
				while (cursor.moveToNext()) {
					val extension = cursor.getString(0)
					val dropCode = cursor.getInt(1)
					// Code mapping: 1 MESSAGE_TOO_OLD, 2 CACHE_FULL, 3 PAYLOAD_TOO_BIG, 4
					// MAX_RETRIES_REACHED, 5 INVALID_PAYLOD and 6 SERVER_ERROR. Code 0 is
					// REASON_UNKNOWN silently. Any other code, such as 9, is logged and then
					// treated as REASON_UNKNOWN.
					val reason = when {
						dropCode == 0 -> DropReason.REASON_UNKNOWN
						dropCode != 1 -> if (dropCode != 2) {
							if (dropCode != 3) {
								if (dropCode != 4) {
									if (dropCode != 5) {
										if (dropCode != 6) {
											com.facebook.react.uimanager.b0_2.i("SQLiteEventStore", dropCode, "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN")
											DropReason.REASON_UNKNOWN
										} else {
											DropReason.SERVER_ERROR
										}
									} else {
										DropReason.INVALID_PAYLOD
									}
								} else {
									DropReason.MAX_RETRIES_REACHED
								}
							} else {
								DropReason.PAYLOAD_TOO_BIG
							}
						} else {
							DropReason.CACHE_FULL
						}
						else -> DropReason.MESSAGE_TOO_OLD
					}
					val count = cursor.getLong(2)
					// The first row for a source creates its list. Later rows for the same source
					// append to it, so repeated sources gather several DropCounts.
					if (!resultMap.containsKey(extension)) {
						resultMap[extension] = ArrayList<Any?>()
					}
					(resultMap[extension] as MutableList<Any?>).add(DropCount(count, reason))
				}
				// Each source group becomes one SourceDrops, carrying an unmodifiable view of its
				// counts, in the holder's list.
				for (entry in resultMap.entries) {
					SourceDrops.defaultValue
					ArrayList<Any?>()
					val key = entry.key as String
					val value = Collections.unmodifiableList(entry.value as List<Any?>)
					dropEvents.add(SourceDrops(key, value))
				}
				// The metrics window runs from the stored last_metrics_upload_ms to the current
				// clock time. It is read inside its own transaction, which always ends in the
				// outer finally.
				val now = store.clock.getTime()
				val sqlite3 = store.writableDb()
				sqlite3.beginTransaction()
				val timeWindow: TimeWindow
				try {
					val cursor2 = sqlite3.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", arrayOf<String>())
					try {
						cursor2.moveToNext()
						val lastMetricTime = cursor2.getLong(0)
						timeWindow = TimeWindow(lastMetricTime, now)
					} finally {
						cursor2.close()
					}
					sqlite3.setTransactionSuccessful()
				} finally {
					sqlite3.endTransaction()
				}
				dropEvent.first = timeWindow
				// Storage used is computed as page_size times page_count, the same way kind 7
				// checks space. The limit reported comes from StoreConfig.DEFAULT.
				val pageCount = store.writableDb().compileStatement("PRAGMA page_count").simpleQueryForLong()
				val totalStorageUsed = store.writableDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
				val fileSize = StoreConfig.DEFAULT.maxStorageBytes
				val storage = StorageStats(totalStorageUsed, fileSize)
				dropEvent.second = GlobalStats(storage)
				dropEvent.third = store.nameSource.get() as String
				// The result is built from the values just placed in the holder's first, second
				// and third fields, plus an unmodifiable view of the per-source list.
				return ClientStats(
					dropEvent.first as TimeWindow,
					Collections.unmodifiableList(dropEvents),
					dropEvent.second as GlobalStats,
					dropEvent.third as String
				)
			}
		}
	}

	/**
	 * Builds one TrackEntry per track position, each with its own support value. The support array
	 * needs at least group.count entries, or indexing throws.
	 */
	override fun create(index: Int, group: TrackSet, support: IntArray): ArrayFixedList {
		val params = primary as SelectionParams
		val primaryText = tertiary as String
		val secondaryText = secondary as String
		val builder = FixedList.builder()
		for (position in 0 until group.count) {
			builder.add(TrackEntry(index, group, position, params, support[position], primaryText, secondaryText))
		}
		return builder.build()
	}

	/**
	 * Runs the command on the session core. When a ResultReceiver is present, the future's outcome
	 * is forwarded to it through ResultForwarder. DirectRunner runs that listener on whichever
	 * thread completes the future.
	 */
	override fun handle(controller: ControllerRecord) {
		val stub = primary as SessionStub
		var opts = tertiary as Bundle?
		val callback = secondary as ResultReceiver?
		val core = stub.core
		if (opts == null) {
			opts = Bundle.EMPTY
		}
		val future = core.runCommand(controller, command, opts)
		if (callback != null) {
			future.addListener(ResultForwarder(future, 20, callback), DirectRunner.INSTANCE)
		}
	}

	/**
	 * Persists the new token, decides whether to announce it and always returns a completed task
	 * carrying the token.
	 */
	override fun continueWithResult(result: Any?): Task<*> {
		val messaging = primary as FirebaseMessaging
		val scope = tertiary as String
		val cached = secondary as d0_2?
		val token = result as String
		val store = FirebaseMessaging.d(messaging.b)
		val keyOwner = messaging.e()
		val subtype = messaging.j.b()
		// Locking on the store keeps concurrent token writes from interleaving. commit() finishes
		// the write before the lock is released. When the encoded value is null, nothing is
		// written.
		synchronized(store) {
			val encodeKeyScope = d0_2.a(System.currentTimeMillis(), token, subtype)
			if (encodeKeyScope != null) {
				val edit = store.a.edit()
				edit.putString(e0_2.a(keyOwner, scope), encodeKeyScope)
				edit.commit()
			}
		}
		// The token is announced when the messaging.d.j() check holds, when there is no cached
		// entry, or when the token differs from cached.a. Otherwise no intent is sent.
		if (messaging.d.j() || cached == null || token != cached.a) {
			val app = messaging.a
			app.ensureAlive()
			val appName = app.name
			val defaultName = "[DEFAULT]"
			// Only the app named "[DEFAULT]" sends the intent. Other apps store the token but
			// broadcast nothing.
			if (defaultName == appName) {
				if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
					app.ensureAlive()
					Log.d("FirebaseMessaging", "Invoking onNewToken for app: $appName")
				}
				val registered = messaging.d.j()
				val intent = Intent()
				intent.putExtra("token", token)
				// The same check picks the action: FCM_REGISTERED when it holds, NEW_TOKEN
				// otherwise. Either way the token travels as the "token" extra.
				if (registered) {
					intent.action = "com.google.firebase.messaging.FCM_REGISTERED"
				} else {
					intent.action = "com.google.firebase.messaging.NEW_TOKEN"
				}
				j_2(messaging.b).b(intent)
			}
		}
		return CompletedTasks.of(token)
	}

	/**
	 * Success copies the result into the completion source, and a failure with an exception copies
	 * the exception. Any other outcome only completes the holder's task when the flag was already
	 * set: the first such call merely sets it, and a second one completes.
	 */
	override fun continueWithTask(task: Task<*>): Any? {
		val sink = primary as CompletionSource
		val trackStarted = tertiary as AtomicBoolean
		val completed = secondary as RelayState
		if (task.isSuccessful) {
			sink.setResult(task.result)
		} else if (task.exception != null) {
			sink.setException(task.exception)
		} else if (trackStarted.getAndSet(true)) {
			((completed.holder as SourceHolder).task as BasicTask).complete(null)
		}
		// Always returns an already-completed task with a null result, whatever happened to the
		// incoming task.
		return CompletedTasks.of(null)
	}

	/**
	 * Handles only the first response. The flag is swapped to true on entry, so any later response
	 * is logged as an error and then ignored.
	 */
	override fun onPurchasesResponse(result: ResponseResult, purchases: List<Purchase>) {
		val receivedSkuDetails = primary as AtomicBoolean
		val purchaseType = tertiary as PurchasesQuery
		val params = purchaseType.params
		val reconnectDelay = secondary as Date
		if (receivedSkuDetails.getAndSet(true)) {
			val category = LogCategory.GOOGLE_ERROR
			val message = ResponseMessage(category, result, 5)
			// The category is fixed to GOOGLE_ERROR, so only the error branch runs here. Error
			// branches always log, while the warn, info and debug branches log only when the
			// configured minimum level is at or below theirs.
			when (category) {
				LogCategory.DEBUG -> {
					val level = LogLevel.DEBUG
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.debug(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.GOOGLE_ERROR -> LogUtils.handler.error(message.invoke() as String, null)
				LogCategory.GOOGLE_WARNING -> {
					val level = LogLevel.WARN
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.warn(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.INFO -> {
					val level = LogLevel.INFO
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.info(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.PURCHASE -> {
					val level = LogLevel.DEBUG
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.debug(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.RC_ERROR -> LogUtils.handler.error(message.invoke() as String, null)
				LogCategory.RC_PURCHASE_SUCCESS -> {
					val level = LogLevel.INFO
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.info(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.RC_SUCCESS -> {
					val level = LogLevel.DEBUG
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.debug(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.USER -> {
					val level = LogLevel.DEBUG
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.debug(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.WARNING -> {
					val level = LogLevel.WARN
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.warn(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.AMAZON_WARNING -> {
					val level = LogLevel.WARN
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.warn(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.AMAZON_ERROR -> LogUtils.handler.error(message.invoke() as String, null)
				LogCategory.GALAXY_WARNING -> {
					val level = LogLevel.WARN
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.warn(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.GALAXY_ERROR -> LogUtils.handler.error(message.invoke() as String, null)
				else -> {}
			}
			return
		}
		val productType = params.productType
		val reconnectedBillingClient = params.diagnostics
		// Diagnostics are recorded only when a tracker is configured. The response time runs from
		// the stored start Date to now.
		if (reconnectedBillingClient != null) {
			val responseCode = result.responseCode
			val debugMessage = result.debugMessage
			val unit = Durations.unit
			val elapsed = LogUtils.durationBetween(unit, reconnectDelay, Date())
			val pairs = arrayOf<Pair<String, Any?>>(
				Pair("product_type_queried", productType),
				Pair("billing_response_code", responseCode),
				Pair("billing_debug_message", debugMessage),
				Pair("response_time_millis", Durations.toMillis(elapsed))
			)
			reconnectedBillingClient.track(DiagnosticsEvent.GOOGLE_QUERY_PURCHASE_HISTORY_REQUEST, t0_2.g(*pairs))
		}
		// An empty purchase list leaves logged null, which routes to the single debug message
		// below instead of one success line per purchase.
		val productDetails = if (!purchases.isEmpty()) purchases else null
		val logged: Unit?
		if (productDetails != null) {
			for (purchase in productDetails) {
				val category = LogCategory.RC_PURCHASE_SUCCESS
				val message = PurchaseMessage(category, purchase, 1)
				when (category) {
					LogCategory.DEBUG -> {
						val level = LogLevel.DEBUG
						val handler = LogUtils.handler
						if (LogSettings.minLevel.compareTo(level) <= 0) {
							handler.debug(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
						}
					}
					LogCategory.GOOGLE_ERROR -> LogUtils.handler.error(message.invoke() as String, null)
					LogCategory.GOOGLE_WARNING -> {
						val level = LogLevel.WARN
						val handler = LogUtils.handler
						if (LogSettings.minLevel.compareTo(level) <= 0) {
							handler.warn(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
						}
					}
					LogCategory.INFO -> {
						val level = LogLevel.INFO
						val handler = LogUtils.handler
						if (LogSettings.minLevel.compareTo(level) <= 0) {
							handler.info(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
						}
					}
					LogCategory.PURCHASE -> {
						val level = LogLevel.DEBUG
						val handler = LogUtils.handler
						if (LogSettings.minLevel.compareTo(level) <= 0) {
							handler.debug(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
						}
					}
					LogCategory.RC_ERROR -> LogUtils.handler.error(message.invoke() as String, null)
					LogCategory.RC_PURCHASE_SUCCESS -> {
						val level = LogLevel.INFO
						val handler = LogUtils.handler
						if (LogSettings.minLevel.compareTo(level) <= 0) {
							handler.info(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
						}
					}
					LogCategory.RC_SUCCESS -> {
						val level = LogLevel.DEBUG
						val handler = LogUtils.handler
						if (LogSettings.minLevel.compareTo(level) <= 0) {
							handler.debug(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
						}
					}
					LogCategory.USER -> {
						val level = LogLevel.DEBUG
						val handler = LogUtils.handler
						if (LogSettings.minLevel.compareTo(level) <= 0) {
							handler.debug(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
						}
					}
					LogCategory.WARNING -> {
						val level = LogLevel.WARN
						val handler = LogUtils.handler
						if (LogSettings.minLevel.compareTo(level) <= 0) {
							handler.warn(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
						}
					}
					LogCategory.AMAZON_WARNING -> {
						val level = LogLevel.WARN
						val handler = LogUtils.handler
						if (LogSettings.minLevel.compareTo(level) <= 0) {
							handler.warn(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
						}
					}
					LogCategory.AMAZON_ERROR -> LogUtils.handler.error(message.invoke() as String, null)
					LogCategory.GALAXY_WARNING -> {
						val level = LogLevel.WARN
						val handler = LogUtils.handler
						if (LogSettings.minLevel.compareTo(level) <= 0) {
							handler.warn(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
						}
					}
					LogCategory.GALAXY_ERROR -> LogUtils.handler.error(message.invoke() as String, null)
					else -> {}
				}
			}
			logged = Unit
		} else {
			logged = null
		}
		if (logged == null) {
			val category = LogCategory.DEBUG
			val message = EmptyPurchasesMessage(category, 23)
			when (category) {
				LogCategory.DEBUG -> {
					val level = LogLevel.DEBUG
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.debug(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.GOOGLE_ERROR -> LogUtils.handler.error(message.invoke() as String, null)
				LogCategory.GOOGLE_WARNING -> {
					val level = LogLevel.WARN
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.warn(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.INFO -> {
					val level = LogLevel.INFO
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.info(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.PURCHASE -> {
					val level = LogLevel.DEBUG
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.debug(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.RC_ERROR -> LogUtils.handler.error(message.invoke() as String, null)
				LogCategory.RC_PURCHASE_SUCCESS -> {
					val level = LogLevel.INFO
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.info(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.RC_SUCCESS -> {
					val level = LogLevel.DEBUG
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.debug(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.USER -> {
					val level = LogLevel.DEBUG
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.debug(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.WARNING -> {
					val level = LogLevel.WARN
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.warn(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.AMAZON_WARNING -> {
					val level = LogLevel.WARN
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.warn(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.AMAZON_ERROR -> LogUtils.handler.error(message.invoke() as String, null)
				LogCategory.GALAXY_WARNING -> {
					val level = LogLevel.WARN
					val handler = LogUtils.handler
					if (LogSettings.minLevel.compareTo(level) <= 0) {
						handler.warn(Labels.withLevel(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
					}
				}
				LogCategory.GALAXY_ERROR -> LogUtils.handler.error(message.invoke() as String, null)
				else -> {}
			}
		}
		// Every purchase is converted using the queried product type, keeping input order. An
		// empty list yields an empty result.
		val newList = ArrayList<Any?>(c0_2.r(purchases, 10))
		for (purchase in purchases) {
			newList.add(
				com.bumptech.glide.d_2.h0(
					purchase,
					android.support.v4.media.session.b_2.O(params.productType),
					null,
					null,
					null,
					null
				)
			)
		}
		// The converted list is delivered together with the original response result to the query
		// that started the request.
		QueryResults.deliver(purchaseType, result, newList, null, 12)
	}

	/**
	 * Starts the review flow when the request task succeeds with a token, and rejects the promise
	 * otherwise: ReviewError(7) for a null token, ReviewError(8) for a failed task.
	 */
	override fun onComplete(task: Task<Any?>) {
		val result = primary as PromiseHandle
		val step = tertiary as HandlerHolder
		val module: ModuleBase = secondary as ReviewModule
		if (task.isSuccessful) {
			val reviewInfo = task.result as ReviewToken?
			if (reviewInfo != null) {
				val activity = module.getAppContext().currentActivity()
				val token = reviewInfo as ReviewTokenImpl
				val flow: BasicTask
				// A skip token completes at once without opening any screen. Otherwise a wrapper
				// activity is started and the flow finishes when its ResultBridge, posting through
				// the stored handler, completes the CompletionSource.
				if (token.skip) {
					flow = CompletedTasks.of(null)
				} else {
					val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
					intent.putExtra("confirmation_intent", token.confirmationIntent)
					intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
					val callback = CompletionSource()
					intent.putExtra("result_receiver", ResultBridge(step.handler as Handler, callback))
					activity.startActivity(intent)
					flow = callback.task
				}
				// ReviewFlowListener settles the promise once the flow task completes, on both
				// paths.
				flow.addOnCompleteListener(ReviewFlowListener(result))
				return
			}
			result.reject(ReviewError(7))
			return
		}
		result.reject(ReviewError(8))
	}
}
