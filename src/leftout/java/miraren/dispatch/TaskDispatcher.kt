/*
 * Implements many unrelated callback interfaces with one class, holding a behaviour selector and a
 * captured receiver. Methods shared by several interfaces (accept, handleClose, execute, onResult,
 * onComplete) branch on targetIndex, and every other method casts targetObject to the single type
 * it expects. A mismatched pair of index and object therefore fails with a ClassCastException on
 * first use, not at construction. The class keeps no state of its own. Each callback reads or
 * mutates the captured receiver, such as an event store in SQLite transactions, a worker's
 * completion handle, an activity's fields, or a foreground service's static fields.
 */
package miraren.dispatch

import actions.Action
import activityresult.ActivityResult
import activityresult.ResultCallback
import android.app.Service
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.view.View
import app.miraren.core.BlockStateBroadcastReceiver
import app.miraren.core.ForegroundService
import app.miraren.core.Logger
import app.miraren.core.Miraren
import app.miraren.core.Worker
import app.miraren.core.database.MirarenCoreDatabase
import app.miraren.core.interfaces.MethodCallResult
import bindings.StateHolder
import bodies.FunctionBody
import bridge.ReactContextBuilder
import callables.IndexedCallable
import chaining.FutureChain
import closing.Dismissable
import codec.CodecInfo
import codec.CodecLookup
import codec.ScoreProvider
import collect.BuiltSeq
import collect.ImmutableSeq
import collect.ImmutableSeqBuilder
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.facebook.react.devsupport.u_2
import com.google.android.material.internal.CheckableImageButton
import com.google.common.util.concurrent.ListenableFuture
import context.ContextHolder
import controls.ActionController
import app.coroutines.CoroutineUtils
import cues.CueBatch
import cues.CueEntry
import cues.CueSink
import app.delegate.TaggedDelegate
import app.events4.DismissEventHandler
import executors.CallbackRunnable
import executors.ListeningExecutor
import executors.SubmittingExecutor
import expo.modules.kotlin.jni.JNIFunctionBody
import expo.modules.kotlin.jni.JNINoArgsFunctionBody
import extract.TimedDataConsumer
import extractors.StreamExtractor
import fields.Measurement
import filter.KeyPredicate
import formats.FormatGroup
import formats.MessageListener
import functions.AsyncFunctionDef
import futures.CompletionHandle
import futures.HandleMessageContinuation
import app.util2.DataHolder
import io.ably.lib.rest.Auth
import io.intercom.android.sdk.activities.IntercomSheetActivity
import io.intercom.android.sdk.models.AblyAuthResponse
import java.util.concurrent.ExecutorService
import keys.UriKey
import kotlin.coroutines.EmptyCoroutineContext
import layout.ColumnOrRowScope
import log.TaggedLogger
import logging.LogRegistry
import media.DataBuffer
import media.TaskHolder
import metrics.DropReason
import metrics.MetricsReport
import network.ProgressObserver
import outcomes.Outcome
import outcomes.SuccessOutcome
import overlay.OverlayState
import products.ProductCacheEntry
import readers.TimedReader
import app.injector.AblyManager
import realtime.TokenFetch
import app.interop.util.Property2
import repository.DataRepository
import scheduling.WorkScheduler
import screens.ScreenController
import screens.ScreenHost
import sources.ValueSource
import store.StoreHolder
import store.StoreQuery
import sync.CriticalSection
import tasks.BlockStateCallback
import tasks.CompletionForwarder
import tasks.DataTransform
import tasks.WorkExecutors
import analytics.core.TelemetryHolder
import http.exchange.CommonUtils
import app.support3.LayoutTracerHelper
import tracks.SelectionParameters
import tracks.TrackInfo
import tracks.TrackInfoFactory
import transport.TransportRoute
import garridor.TypeReference
import types.ArgumentType
import types.ResultConverter
import uploads.ProgressBody
import viewdefs.ViewDefinitionBuilder
import widget.TooltipUpdater
import widget.ViewAction
import work.WorkData
import work.WorkFailure
import work.WorkResult

/**
 * Shared implementation of several callback interfaces.
 *
 * [targetIndex] selects which behaviour a callback runs and [targetObject] holds the receiver
 * captured for that behaviour.
 */
public class TaskDispatcher(
        public val targetIndex: Int,
        public val targetObject: Any
) : CriticalSection, KeyPredicate, ScoreProvider, MethodCallResult<Any?>, HandleMessageContinuation,
        TooltipUpdater, ViewAction, ProductCacheEntry, JNIFunctionBody, ResultCallback,
        TimedDataConsumer, ProgressObserver, TrackInfoFactory, Auth.TokenCallback, ReactContextBuilder,
        JNINoArgsFunctionBody, TaskHolder, ColumnOrRowScope
{
  // The argument array is ignored, and Unit is returned whatever the action does.
  override fun invoke(args: Array<Any?>): Any?
  {
    val action = targetObject as Action
    action.invoke()
    return Unit
  }

  // Calls the source's provider with no arguments and hands the raw value to ResultConverter with
  // selector 6.
  override fun invoke(): Any? =
    ResultConverter.convert(6, (targetObject as ValueSource).provider.invoke())

  // Scores a codec as 1 only when its MIME type equals the format's own or CodecLookup's
  // alternative for it, and it also supports both the format (flag false) and its profile. For
  // example, a matching MIME type with an unsupported profile still scores 0.
  override fun score(item: Any?): Int
  {
    val format = targetObject as MessageListener
    val codecInfo = item as CodecInfo
    val mimeType = codecInfo.mimeType
    if (!mimeType.equals(format.mimeType) && !mimeType.equals(CodecLookup.alternativeMimeType(format)))
    {
      return 0
    }
    if (codecInfo.supportsFormat(format, false) && codecInfo.supportsProfile(format))
    {
      return 1
    }
    return 0
  }

  override fun accept(o: Any?)
  {
    // Index 24 turns the batch into a stored entry. Every other index just appends the raw batch
    // to the captured builder.
    when (targetIndex)
    {
      24 -> {
        val sink = targetObject as CueSink
        val batch = o as CueBatch
        // The entry keeps the batch start time, and its payload is the batch items combined with
        // the batch length.
        val entry = CueEntry(batch.start, DismissEventHandler.combine(batch.items, batch.length))
        sink.entries.add(entry)
        val threshold = sink.threshold
        // The entry is always stored first and is emitted only when the threshold equals this
        // exact value or the batch ends at or past it. With threshold 5000, a batch ending at 4999
        // is only stored, while one ending at 5000 is stored and emitted.
        if (threshold == -9223372036854775807L || batch.end >= threshold)
        {
          sink.output(entry)
        }
      }
      else -> (targetObject as ImmutableSeqBuilder).add(o as CueBatch)
    }
  }

  override fun apply(o: Any?): Boolean
  {
    val uri = targetObject as Uri
    val key = o as UriKey
    return key.containsUri(uri)
  }

  override fun onProgress(progress: Long, total: Long, done: Boolean)
  {
    // The listener is read on every call, so one attached later is picked up. Without a listener,
    // progress is dropped silently.
    val listener = (targetObject as ProgressBody).listener
    if (listener != null)
    {
      listener.onProgress(progress, total, done)
    }
  }

  // Creates one TrackInfo per track in the group, pairing track i2 with support[i2]. The support
  // array must be at least group.length long, or indexing throws. A group of length 3 yields infos
  // for tracks 0, 1 and 2 in order.
  override fun createTrackInfos(rendererIndex: Int, group: FormatGroup, support: IntArray): BuiltSeq
  {
    val params = targetObject as SelectionParameters
    val builder: ImmutableSeqBuilder = ImmutableSeq.builder()
    for (i2 in 0 until group.length)
    {
      builder.add(TrackInfo(rendererIndex, group, i2, params, support[i2]))
    }
    return builder.build()
  }

  // The view is ignored, and the result is whatever the controller's perform returns.
  override fun handle(view: View): Boolean = (targetObject as ActionController).perform()

  override fun handleClose(): Boolean
  {
    when (targetIndex)
    {
      // The close handler is asked first and counts as false when absent. Any active overlay is
      // dismissed whether or not the handler handled the close. Clearing active afterwards stops a
      // second close from dismissing the same target again.
      28 -> {
        val controller = targetObject as ScreenController
        val closeHandler = controller.closeHandler
        val handled = if (closeHandler != null) closeHandler.handleClose() else false
        val overlayState: OverlayState = controller.overlay
        if (overlayState.active)
        {
          (overlayState.target as Dismissable).dismiss()
          overlayState.active = false
        }
        return handled
      }
      else -> {
        // Other indices only notify the host and never report the close as handled.
        ScreenHost.notifyClosed(targetObject as ScreenHost)
        return false
      }
    }
  }

  override fun execute(): Any?
  {
    when (targetIndex)
    {
      // Builds a metrics report from the dropped-event table inside a transaction. The holder is
      // pre-filled with an empty list and an empty string, then passed with the map and the store
      // into the row object given to readCursor.
      0 -> {
        val eventStore = targetObject as StoreHolder
        MetricsReport.initCount
        val holder = DataHolder(13)
        holder.first = null
        holder.second = ArrayList<Any?>()
        holder.third = null
        holder.fourth = ""
        val map = HashMap<Any?, Any?>()
        val database: SQLiteDatabase = eventStore.database()
        database.beginTransaction()
        try
        {
          val report = StoreHolder.readCursor(
                  database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                  com.google.firebase.messaging.n(eventStore, map, holder, 9)) as MetricsReport
          // Marked successful only after readCursor returns. If reading throws, the finally block
          // ends the transaction without committing.
          database.setTransactionSuccessful()
          return report
        }
        finally
        {
          database.endTransaction()
        }
      }
      1 -> {
        val eventStore = targetObject as StoreHolder
        // Cutoff is the current time minus the configured maximum age. For example, now 1,000,000
        // ms with max age 600,000 ms removes events stamped before 400,000.
        val l = eventStore.clock.getTime() - eventStore.config.maxAge
        val database: SQLiteDatabase = eventStore.database()
        database.beginTransaction()
        try
        {
          // One argument array binds both the count query and the delete, so both use the same
          // cutoff inside the same transaction.
          val ss = arrayOf(l.toString())
          val cursor: Cursor = database.rawQuery(
                  "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", ss)
          try
          {
            while (cursor.moveToNext())
            {
              val i1 = cursor.getInt(0)
              val string = cursor.getString(1)
              // Drop counts per transport are recorded as MESSAGE_TOO_OLD before the matching rows
              // are deleted. The returned value is the number of deleted rows.
              eventStore.recordDropped(i1, DropReason.MESSAGE_TOO_OLD, string)
            }
          }
          finally
          {
            // Closed even if recording a drop throws, before the delete runs.
            cursor.close()
          }
          val delete = database.delete("events", "timestamp_ms < ?", ss)
          database.setTransactionSuccessful()
          return delete
        }
        finally
        {
          database.endTransaction()
        }
      }
      2 -> {
        val eventStore = (targetObject as u_2).i as StoreHolder
        val database: SQLiteDatabase = eventStore.database()
        database.beginTransaction()
        try
        {
          // Clearing the dropped counters and stamping the upload time commit together, or not at
          // all.
          database.compileStatement("DELETE FROM log_event_dropped").execute()
          database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="
                  + eventStore.clock.getTime()).execute()
          database.setTransactionSuccessful()
        }
        finally
        {
          database.endTransaction()
        }
        return null
      }
      else -> {
        // The default index runs StoreQuery(0) through the store in holder.second. It then
        // schedules every returned route on the scheduler in holder.third with arguments 1 and
        // false, and returns null.
        val holder = targetObject as DataHolder
        for (route in (holder.second as StoreHolder).runInTransaction(StoreQuery(0)) as Iterable<TransportRoute>)
        {
          (holder.third as WorkScheduler).schedule(route, 1, false)
        }
        return null
      }
    }
  }

  override fun attachCompleter(completer: CompletionHandle): Any
  {
    val worker = targetObject as Worker
    // The completer is stored on the worker before the input is inspected. Every path either sets
    // it here or passes it to objects that receive it.
    worker.w = completer
    val data: WorkData = worker.e.b
    val s = data.getString("workType")
    val values = data.values
    // Input without a work type completes as success at once. The returned string reports the
    // cancellation.
    if (s == null)
    {
      Logger.d("Worker", "received task with no input key type.")
      completer.set(WorkResult.success())
      return "Worker.startWork operation cancelled - no input."
    }
    val equals = s == "app.miraren.core.BlockStateBroadcastReceiver.WORKER"
    var z = false
    if (!equals)
    {
      // Unknown work types also complete as success rather than failure.
      if (s != "app.miraren.core.NotificationManager.TRIGGER")
      {
        Logger.d("Worker", "unknown work type received: " + s)
        completer.set(WorkResult.success())
        return "Worker.startWork operation cancelled - unknown work type."
      }
      val background: ExecutorService = WorkExecutors.background
      val id = data.getString("id")
      val context: Context = ContextHolder.appContext
      val repository = DataRepository(context)
      val transform = DataTransform(data, 0, completer)
      val database: ListeningExecutor = MirarenCoreDatabase.m
      // Loads by id on the database executor, then runs the transform on the listening executor.
      // Finally, the listener hands the outcome to the forwarder. The completer goes to both the
      // transform and the forwarder, so this path does not set it directly.
      val callable = IndexedCallable(repository, 11, id)
      val future: ListenableFuture<*> = (database as SubmittingExecutor).submit(callable)
      val chain = FutureChain(future)
      val listening: ListeningExecutor = WorkExecutors.listening
      val transformed = chain.transform(transform, listening)
      val forwarder = CompletionForwarder(completer, data, id, 0)
      val delegate = TaggedDelegate(23, forwarder)
      transformed.addListener(CallbackRunnable(transformed, 0, delegate), listening)
    }
    else
    {
      Logger.d("Worker", "received task with type " + s)
      BlockStateBroadcastReceiver.a
      Logger.v("BlockState", "starting background work")
      // blocked defaults to false and type defaults to 4 when missing or of the wrong type. Type 4
      // finishes at once with null, 5 queries a channel, 6 a channel group, and any other type
      // logs an error and succeeds. For example, type 5 with blocked true calls getChannel.
      val o = values.get("blocked")
      if (o is Boolean)
      {
        z = o
      }
      val o1 = values.get("type")
      val intValue: Int = if (o1 is Int) o1 else 4
      val callback = BlockStateCallback(completer, intValue, z)
      if (intValue == 4)
      {
        callback.finish(null)
      }
      else
      {
        val result = com.google.firebase.messaging.g_2(completer, 26, callback)
        val channelOrGroupId = data.getString("channelOrGroupId")
        if (intValue == 5)
        {
          Miraren.getInstance().getChannel(channelOrGroupId, result)
        }
        else if (intValue == 6)
        {
          Miraren.getInstance().getChannelGroup(channelOrGroupId, result)
        }
        else
        {
          Logger.e("BlockState", "unknown block state work type")
          completer.set(WorkResult.success())
        }
      }
    }
    // Reached by both the trigger and block-state paths, including the unknown block-state branch
    // that already set success.
    return "Worker.startWork operation created successfully."
  }

  override fun consume(time: Long, buffer: DataBuffer)
  {
    // Passes the timestamp and buffer straight to TimedReader along with the extractor's outputs.
    TimedReader.read(time, buffer, (targetObject as StreamExtractor).outputs)
  }

  @Throws(Exception::class)
  override fun getTokenRequest(params: Auth.TokenParams): Any
  {
    val logger: TaggedLogger = LogRegistry.realtime
    val manager = targetObject as AblyManager
    try
    {
      val fetch = TokenFetch(manager, null)
      val outcome = CoroutineUtils.runBlocking(EmptyCoroutineContext, fetch) as Outcome
      if (outcome !is SuccessOutcome)
      {
        logger.error("AblyManager: Auth callback failed to get token")
        throw Exception("Failed to get auth token from server")
      }
      logger.info("AblyManager: Auth callback got fresh token")
      // Only a success outcome reaches here, and its value must be an AblyAuthResponse.
      return (outcome.value as AblyAuthResponse).token
    }
    catch (e2: Exception)
    {
      logger.error(CommonUtils.withError(e2, StringBuilder("AblyManager: Auth callback error: ")))
      throw e2
    }
  }

  override fun updateTooltip()
  {
    val button: CheckableImageButton = (targetObject as Measurement).iconButton
    // Passes the measurement's icon button together with its current content description.
    android.support.v4.media.session.b_2.S(button, button.contentDescription)
  }

  // Registers an async function named after the property, taking one argument typed as the view.
  // The duplicate check runs before put, so an earlier declaration is never replaced. The
  // LinkedHashMap keeps declaration order. The returned holder pairs the property name with 1.
  public fun declareAsyncFunction(property: Property2): Any
  {
    val builder = targetObject as ViewDefinitionBuilder
    val name = property.name
    val functions = builder.asyncFunctions as LinkedHashMap<String, Any?>
    if (functions.containsKey(name))
    {
      val s = CommonUtils.concat("AsyncFunction '", name, "' is already declared on view '", builder.viewName as String,
              "'. Each function name must be unique within a view.")
      throw IllegalArgumentException(s.toString())
    }
    functions.put(name, AsyncFunctionDef(name, arrayOf(ArgumentType(null, builder.viewType as TypeReference)),
            FunctionBody(1, name, null)))
    return StateHolder(property.name, 1)
  }

  override fun onResult(o: Any?)
  {
    when (targetIndex)
    {
      15 -> {
        val helper = targetObject as LayoutTracerHelper
        val telemetry = helper.owner as TelemetryHolder
        val result = o as ActivityResult
        // A result code of -1 is Activity.RESULT_OK. The URI comes from the result intent, or from
        // the helper's output URI when the intent has none. With neither, or on any other result
        // code, the activity's G is called instead of loading.
        if (result.resultCode == -1)
        {
          val intent: Intent? = result.data
          var data: Uri? = intent?.data
          if (data == null)
          {
            data = helper.outputUri as Uri?
          }
          val activity = telemetry.activity as CropImageActivity
          if (data == null)
          {
            activity.G()
          }
          else
          {
            // The URI is stored on the activity even when no image view exists yet to load it
            // asynchronously.
            activity.m0 = data
            val imageView: CropImageView? = activity.o0
            if (imageView != null)
            {
              imageView.setImageUriAsync(data)
            }
          }
        }
        else
        {
          (telemetry.activity as CropImageActivity).G()
        }
      }
      else -> {
        val sheet = targetObject as IntercomSheetActivity
        val result = o as ActivityResult
        // Runs only while a callback is pending. OK with clip data yields every non-null item URI,
        // and an empty list becomes null. Otherwise a single data URI is used. Cancellation or a
        // missing intent gives null. For example, three clip items with one null URI deliver an
        // array of two.
        val callback = sheet.C0
        if (callback != null)
        {
          val resultCode = result.resultCode
          val intent: Intent? = result.data
          val uris: Array<Uri>?
          if (resultCode == -1 && intent != null)
          {
            val clipData: ClipData? = intent.clipData
            if (clipData != null)
            {
              val list = ArrayList<Uri>(clipData.itemCount)
              for (i1 in 0 until clipData.itemCount)
              {
                val uri = clipData.getItemAt(i1).uri
                if (uri != null)
                {
                  list.add(uri)
                }
              }
              uris = if (!list.isEmpty()) list.toTypedArray() else null
            }
            else
            {
              val data = intent.data
              uris = if (data != null) arrayOf(data) else null
            }
          }
          else
          {
            uris = null
          }
          callback.onReceiveValue(uris)
          // Cleared after delivery so a later result never reaches the same callback twice.
          sheet.C0 = null
        }
      }
    }
  }

  override fun onComplete(e1: Exception?, o: Any?)
  {
    when (targetIndex)
    {
      7 -> {
        val completer = targetObject as CompletionHandle
        BlockStateBroadcastReceiver.a
        // Any error marks the work as failed, and otherwise it succeeds. The result is ignored.
        if (e1 != null)
        {
          Logger.e("BlockState", "background work failed with error: ", e1)
          completer.set(WorkFailure())
        }
        else
        {
          Logger.v("BlockState", "background work completed successfully")
          completer.set(WorkResult.success())
        }
      }
      else -> {
        val service: Service = targetObject as ForegroundService
        ForegroundService.d
        // Stops foreground mode and removes its notification, then resets the service's static d
        // and e fields to null and -1.
        service.stopForeground(true)
        ForegroundService.d = null
        ForegroundService.e = -1
      }
    }
  }
}
