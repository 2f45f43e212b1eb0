/*
 * Packs many unrelated roles into one abstract holder. Each constructor fixes an integer kind and
 * stores that role's state in value. Each method then casts value, or this, to the type its role
 * needs, so calling a method meant for another kind fails with a ClassCastException. The player
 * methods cast this to PlayerImpl and read the timeline through a TimelineWindow kept in value,
 * such as the one kind 19 creates. They resolve a target item index and then funnel into the
 * abstract seekTo(index, position, repeat). The other roles are an ASN.1 tagged-object check
 * against a Class held in value, a per-index measurement cache, a bounded reuse queue, a
 * little-endian byte buffer, HTTP callback handling and React view property dispatch.
 */
package app.player

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.view.View
import anim.AnimationState
import annotations.Annotated
import annotations.Annotations
import archive.CompressionException
import asn1.Asn1OctetString
import asn1.Asn1Primitive
import asn1.Asn1Sequence
import asn1.Asn1TaggedObject
import asn1.BerSequence
import asn1.DefiniteLengthSequence
import app.async.ResponseCallback
import async.ServerCall
import app.async.ServerResponse
import checks.Preconditions
import collect.ImmutableLists
import collection.IntObjectMap
import com.facebook.react.bridge.ColorPropConverter
import com.facebook.react.bridge.DynamicFromObject
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.BaseViewManager
import com.facebook.react.uimanager.ViewManagerDelegate
import com.github.penfeizhou.animation.io.d_2
import defaults.Defaults
import documents.TreeDocument
import encoding.TagChecks
import exoplayer.PlayerImpl
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import layout.Measurable
import lazylayout.ItemSubcomposer
import lazylayout.MeasuredItem
import logging.ErrorLog
import measurement.EventLog
import measurement.MeasurementService
import measurement.Scheduler
import measurement.ServiceComponent
import media.MediaItem
import media.PlaybackParameters
import media.Player
import media.TimelineWindow
import mediautil.MediaUtil
import monitor.Monitor
import nodes.LayoutNodeState
import nodes.Sink
import org.json.JSONObject
import pool.PooledItem
import receivers.ReceiverValue
import messaging.ipc.HttpResult
import runtime.StateFactory
import tasks.TaskParameters
import time.Clock
import topbar.IntercomTopBarState
import transition.Operation
import transition.OperationState
import types.KotlinType
import viewstate.ViewStates
import zip.CompressionState

// One holder serves several roles; kind selects the role and value holds its state.
abstract class StateHolder(val kind: Int, var value: Any?) :
  ViewManagerDelegate<View>,
  d_2,
  ServiceComponent,
  ReceiverValue,
  Annotated,
  Player,
  ResponseCallback<Any?> {

  /**
   * Kind 3 keeps the service that checkOnWorkerThread later reads from value.
   */
  constructor(service: MeasurementService) : this(3, service) {
    Preconditions.checkNotNull(service)
  }

  constructor(value: String) : this(4, value)

  /**
   * Kind 16 wraps a JSONObject, which toString then renders directly instead of the default object
   * text.
   */
  constructor(json: JSONObject) : this(16, json)

  constructor(topBarState: IntercomTopBarState) : this(10, topBarState)

  // Roles without a constructor argument; any other kind starts with a byte buffer.
  constructor(kind: Int) : this(kind, null) {
    // Each listed kind gets a fresh state object. Kind 14 gets the map that measure caches into,
    // 19 the window that the player queries fill, and 21 a deque sized to the 20-item cap recycle
    // enforces. Any unlisted kind, such as 0, gets a 10240-byte buffer through resetBuffer.
    when (kind) {
      14 -> value = IntObjectMap<Any?>()
      15 -> value = Any()
      19 -> value = TimelineWindow()
      20 -> value = Defaults.DEFAULT
      21 -> value = ArrayDeque<Any?>(20)
      // Kind 22 starts as an observable state holding false.
      22 -> value = StateFactory.mutableStateOf(false)
      else -> resetBuffer(10240)
    }
  }

  /**
   * Kind 13 keeps the task's progress monitor. It must be a CompressionState or this cast throws,
   * and encodeTo resets its counters and passes it to writeTo.
   */
  constructor(parameters: TaskParameters) : this(13, parameters.progressMonitor as CompressionState)

  /**
   * Kind 18 stores the annotations that getAnnotations returns.
   */
  constructor(annotations: Annotations) : this(18, annotations)

  /**
   * Kind 1 stores the React view manager that setProperty dispatches to.
   */
  constructor(manager: BaseViewManager<*, *>) : this(1, manager)

  /**
   * Kind 11 stores the type that getType returns.
   */
  constructor(type: KotlinType) : this(11, type)

  /**
   * Kind 9 stores the operation that isVisibilityUnchanged inspects.
   */
  constructor(operation: Operation) : this(9, operation)

  /**
   * onResponse calls this only with a non-null body from a response whose status is successful.
   */
  abstract fun onBodyReceived(value: Any?)

  /**
   * Writes at the buffer's current position and advances it. Once the remaining space is used up,
   * the put throws BufferOverflowException, so callers must size the buffer through resetBuffer
   * first.
   */
  fun writeByte(b: Byte) {
    (value as ByteBuffer).put(b)
  }

  override fun getClock(): Clock {
    throw NullPointerException()
  }

  abstract fun createListener(state: LayoutNodeState): Function1<*, *>

  abstract fun attachSink(sink: Sink)

  /**
   * Reuses the current buffer when its capacity already covers size, so capacity only grows.
   * Example: a 10240-byte buffer reset to 4096 stays at 10240, while a reset to 20000 allocates a
   * new 20000-byte buffer. The final clear sets the position to 0 and the limit to the capacity
   * without zeroing old bytes.
   */
  fun resetBuffer(size: Int) {
    val buffer: Buffer? = value as ByteBuffer?
    if (buffer == null || size > buffer.capacity()) {
      val allocated = ByteBuffer.allocate(size)
      value = allocated
      // Only a newly allocated buffer has its order set here. A reused buffer keeps the order it
      // already had.
      allocated.order(ByteOrder.LITTLE_ENDIAN)
    }
    (value as ByteBuffer as Buffer).clear()
  }

  /**
   * Asks the timeline for the window after the current one, with repeat mode 1 mapped to 0 and the
   * shuffle flag applied. A result of -1 means there is no next item, and the seek is ignored.
   */
  override fun seekToNextMediaItem() {
    val player = this as PlayerImpl
    val timeline = player.getCurrentTimeline()
    val nextIndex: Int
    if (timeline.isEmpty()) {
      nextIndex = -1
    } else {
      val currentIndex = player.getCurrentMediaItemIndex()
      // The application thread is verified before each read of a player setting.
      player.verifyApplicationThread()
      val repeatMode = player.activeRepeatMode
      val navigationRepeatMode = if (repeatMode == 1) 0 else repeatMode
      player.verifyApplicationThread()
      nextIndex = timeline.getNextWindowIndex(currentIndex, navigationRepeatMode, player.activeShuffleModeEnabled)
    }
    if (nextIndex == -1) {
      ignoreSeek()
      return
    }
    // When the timeline hands back the current index, the seek goes to TIME_UNSET with the
    // repeating-current-item flag set to true. Any other index seeks with the flag false.
    if (nextIndex == player.getCurrentMediaItemIndex()) {
      seekTo(player.getCurrentMediaItemIndex(), TIME_UNSET, true)
      return
    }
    seekTo(nextIndex, TIME_UNSET, false)
  }

  /**
   * Replaces the entire playlist with a one-item list, using the player's default start index and
   * position.
   */
  override fun setMediaItem(mediaItem: MediaItem) {
    val items = ImmutableLists.of(mediaItem)
    (this as PlayerImpl).setMediaItems(items)
  }

  abstract fun seekTo(mediaItemIndex: Int, positionMs: Long, isRepeatingCurrentItem: Boolean)

  /**
   * Keeps the current item index and changes only the position within it.
   */
  fun seekToCurrentItem(command: Int, positionMs: Long) {
    seekTo((this as PlayerImpl).getCurrentMediaItemIndex(), positionMs, false)
  }

  /**
   * Has the same effect as setMediaItem(MediaItem): the list becomes just this one item.
   */
  override fun resetToMediaItem(mediaItem: MediaItem) {
    val items = ImmutableLists.of(mediaItem)
    (this as PlayerImpl).setMediaItems(items)
  }

  // Seeks by an offset, clamped to the duration when known and never below zero.
  fun seekToOffset(command: Int, offsetMs: Long) {
    val player = this as PlayerImpl
    val positionMs = player.getCurrentPosition() + offsetMs
    val durationMs = player.getDuration()
    // Example: at 5000 ms with offset -10000 and duration 60000, min(-5000, 60000) is -5000, and
    // the max with 0 gives 0. At 55000 ms with offset +10000, min(65000, 60000) gives 60000. With
    // an unset duration, only the lower bound of 0 applies.
    seekToCurrentItem(command, Math.max(if (durationMs != TIME_UNSET) Math.min(positionMs, durationMs) else positionMs, 0L))
  }

  /**
   * Mirrors seekToNextMediaItem in the other direction. A result of -1 ignores the seek, the
   * current index seeks with the repeat flag, and any other index seeks to that item's default
   * position.
   */
  fun seekToPreviousItem(command: Int) {
    val player = this as PlayerImpl
    val timeline = player.getCurrentTimeline()
    val previousIndex: Int
    if (timeline.isEmpty()) {
      previousIndex = -1
    } else {
      val currentIndex = player.getCurrentMediaItemIndex()
      player.verifyApplicationThread()
      val repeatMode = player.activeRepeatMode
      val navigationRepeatMode = if (repeatMode == 1) 0 else repeatMode
      player.verifyApplicationThread()
      previousIndex = timeline.getPreviousWindowIndex(currentIndex, navigationRepeatMode, player.activeShuffleModeEnabled)
    }
    if (previousIndex == -1) {
      ignoreSeek()
      return
    }
    if (previousIndex == player.getCurrentMediaItemIndex()) {
      seekTo(player.getCurrentMediaItemIndex(), TIME_UNSET, true)
      return
    }
    seekTo(previousIndex, TIME_UNSET, false)
  }

  /**
   * Fills the shared TimelineWindow in value with the current window and converts its duration
   * from microseconds to milliseconds. An empty timeline returns TIME_UNSET without touching the
   * window. Every window query overwrites the same object, so read its fields before the next
   * query.
   */
  override fun getContentDuration(): Long {
    val player = this as PlayerImpl
    val timeline = player.getCurrentTimeline()
    if (timeline.isEmpty()) {
      return TIME_UNSET
    }
    return MediaUtil.usToMs(timeline.getWindow(player.getCurrentMediaItemIndex(), value as TimelineWindow, 0L).durationUs)
  }

  abstract fun setOwner(owner: Any?)

  /**
   * True only when all three hold at once: playback state 3, play-when-ready set, and suppression
   * reason 0.
   */
  override fun isPlaying(): Boolean {
    val player = this as PlayerImpl
    return player.getPlaybackState() == 3 && player.getPlayWhenReady() && player.getPlaybackSuppressionReason() == 0
  }

  abstract fun applyAnimation(state: AnimationState)

  abstract fun canRead(): Boolean

  abstract fun dispose()

  abstract fun canWrite(): Boolean

  /**
   * Valid only for a kind 3 holder. It fetches the service's scheduler, checks it through
   * MeasurementService.checkComponent, and then has the scheduler verify the calling thread.
   */
  fun checkOnWorkerThread() {
    val scheduler = (value as MeasurementService).scheduler
    MeasurementService.checkComponent(scheduler)
    scheduler.checkOnWorkerThread()
  }

  /**
   * value must hold the expected Class. Any primitive that is not an instance of it aborts with an
   * IllegalStateException naming its actual class.
   */
  fun checkType(primitive: Asn1Primitive) {
    if (!(value as Class<*>).isInstance(primitive)) {
      throw IllegalStateException("unexpected object: " + primitive.javaClass.name)
    }
  }

  /**
   * Command 6 tells seekToPreviousItem which action asked for the move.
   */
  override fun seekToPreviousMediaItem() {
    seekToPreviousItem(6)
  }

  /**
   * The range from 0 to Int.MAX_VALUE is passed so that the removal spans every item in the list.
   */
  fun clearMediaItems() {
    (this as PlayerImpl).removeMediaItems(0, Int.MAX_VALUE)
  }

  /**
   * View commands are accepted and have no effect.
   */
  override fun receiveCommand(view: View, commandName: String, args: ReadableArray) {
  }

  abstract fun updateState(state: LayoutNodeState)

  /**
   * Only sets play-when-ready. isPlaying stays false until the state is also 3 with no
   * suppression.
   */
  override fun play() {
    (this as PlayerImpl).setPlayWhenReady(true)
  }

  abstract fun clearState()

  /**
   * Stays on the current item and seeks with TIME_UNSET as the position.
   */
  override fun seekToDefaultPosition() {
    seekTo((this as PlayerImpl).getCurrentMediaItemIndex(), TIME_UNSET, false)
  }

  abstract fun createDirectory(displayName: String): StateHolder?

  override fun getLog(): EventLog {
    throw NullPointerException()
  }

  abstract fun createFile(mimeType: String, displayName: String): StateHolder?

  abstract fun delete(): Boolean

  /**
   * Reads the available command set only after verifying the application thread.
   */
  override fun isCommandAvailable(command: Int): Boolean {
    val player = this as PlayerImpl
    player.verifyApplicationThread()
    return player.availableCommandSet.contains(command)
  }

  abstract fun removeListener()

  @Throws(CompressionException::class)
  fun encodeTo(params: StateHolder) {
    val s = value as CompressionState
    s.workCompleted = 0L
    s.totalWork = 0L
    try {
      writeTo(params, s)
    } catch (ex: CompressionException) {
      throw ex
    } catch (e: Exception) {
      throw CompressionException(e)
    }
  }

  @Throws(IOException::class)
  abstract fun writeTo(params: StateHolder, state: CompressionState)

  abstract fun exists(): Boolean

  /**
   * Replaces the playlist with one item and starts it at index 0 and the given position.
   */
  override fun setMediaItem(mediaItem: MediaItem, startPositionMs: Long) {
    val items = ImmutableLists.of(mediaItem)
    (this as PlayerImpl).setMediaItems(items, 0, startPositionMs)
  }

  /**
   * The default rejects implicitly tagged constructed content. An override can return a decoded
   * primitive instead, and fromTaggedObject still type-checks that result.
   */
  open fun fromImplicitConstructed(sequence: Asn1Sequence): Asn1Primitive {
    throw IllegalStateException("unexpected implicit constructed encoding")
  }

  /**
   * The default rejects implicitly tagged primitive content, mirroring fromImplicitConstructed for
   * octet strings.
   */
  open fun fromImplicitPrimitive(octetString: Asn1OctetString): Asn1Primitive {
    throw IllegalStateException("unexpected implicit primitive encoding")
  }

  abstract fun createItem(index: Int, lane: Int, span: Int, constraints: Long): MeasuredItem

  /**
   * Runs TagChecks.checkContextTag first. If explicit tagging is declared, the object must report
   * itself explicit, and its base is converted and type-checked. Otherwise explicitness 1 is
   * rejected, 3 rebuilds a sequence, 4 dispatches on the shape of the base, and any other value
   * type-checks directly. Every path ends in checkType, so a returned primitive always matches the
   * Class in value.
   */
  fun fromTaggedObject(tagged: Asn1TaggedObject, declaredExplicit: Boolean): Asn1Primitive {
    TagChecks.checkContextTag(tagged)
    val explicitness = tagged.explicitness
    val base = tagged.baseObject
    var primitive: Asn1Primitive
    if (declaredExplicit) {
      if (!tagged.isExplicit()) {
        throw IllegalStateException("object implicit - explicit expected.")
      }
      primitive = base.toPrimitive()
      checkType(primitive)
    } else {
      // Explicitness 1 fails with the explicit-versus-implicit message before the base is
      // converted.
      if (1 == explicitness) {
        throw IllegalStateException("object explicit - implicit expected.")
      }
      primitive = base.toPrimitive()
      if (explicitness != 3) {
        if (explicitness != 4) {
          checkType(primitive)
        } else if (primitive is Asn1Sequence) {
          primitive = fromImplicitConstructed(primitive)
        } else {
          primitive = fromImplicitPrimitive(primitive as Asn1OctetString)
        }
      } else {
        // Rebuild the parsed contents as a sequence of the tagged object's kind.
        val sequence: Asn1Sequence
        // Sequence kind 0 builds a BerSequence. Kind 1 and every other value build a
        // DefiniteLengthSequence that differs only in its second constructor argument, 0 or 1, and
        // both definite forms have encodedLength set to -1 after construction.
        when (tagged.sequenceKind) {
          0 -> sequence = BerSequence(primitive)
          1 -> {
            val definite = DefiniteLengthSequence(primitive, 0)
            sequence = definite
            definite.encodedLength = -1
          }
          else -> {
            val definite = DefiniteLengthSequence(primitive, 1)
            sequence = definite
            definite.encodedLength = -1
          }
        }
        // The rebuilt sequence always goes to fromImplicitConstructed, so with the default
        // implementation this path throws.
        primitive = fromImplicitConstructed(sequence)
      }
    }
    // The final check also covers results returned by the overridable implicit handlers.
    checkType(primitive)
    return primitive
  }

  /**
   * Returns TIME_UNSET for an empty timeline or for a window without a start time. Otherwise the
   * offset is the current Unix time in milliseconds, derived from the window's elapsed-realtime
   * epoch offset, minus the window start and minus the content position. Example: now 1000000,
   * window start 900000 and position 60000 give 40000 ms.
   */
  fun getCurrentLiveOffset(): Long {
    val window = value as TimelineWindow
    val player = this as PlayerImpl
    val timeline = player.getCurrentTimeline()
    if (timeline.isEmpty()) {
      return TIME_UNSET
    }
    if (timeline.getWindow(player.getCurrentMediaItemIndex(), window, 0L).windowStartTimeMs == TIME_UNSET) {
      return TIME_UNSET
    }
    return MediaUtil.getNowUnixTimeMs(window.elapsedRealtimeEpochOffsetMs) - window.windowStartTimeMs - player.getContentPosition()
  }

  /**
   * Returns null for an empty timeline. Otherwise it returns the media item of the current window,
   * read through the shared window in value.
   */
  fun getCurrentMediaItem(): MediaItem? {
    val player = this as PlayerImpl
    val timeline = player.getCurrentTimeline()
    if (timeline.isEmpty()) {
      return null
    }
    return timeline.getWindow(player.getCurrentMediaItemIndex(), value as TimelineWindow, 0L).mediaItem
  }

  /**
   * Kind 6 compares by identity. Other kinds defer to the superclass.
   */
  override fun equals(other: Any?): Boolean {
    return when (kind) {
      6 -> this === other
      else -> super.equals(other)
    }
  }

  abstract fun getRawValue(): Any?

  abstract fun getName(): String?

  override fun getAnnotations(): Annotations {
    return value as Annotations
  }

  /**
   * Valid only when value holds a KotlinType, as it does for kind 11.
   */
  override fun getType(): KotlinType {
    return value as KotlinType
  }

  /**
   * Stays on the current item. Command 5 identifies this position-only seek.
   */
  override fun seekTo(positionMs: Long) {
    seekToCurrentItem(5, positionMs)
  }

  // Measured results are cached per item index.
  fun measure(subcomposer: ItemSubcomposer, index: Int, constraints: Long): List<*> {
    @Suppress("UNCHECKED_CAST")
    val cache = value as IntObjectMap<Any?>
    val cached = cache.get(index) as List<*>?
    if (cached != null) {
      return cached
    }
    // Each measurable from subcompose is measured with the same constraints, and the output keeps
    // the subcompose order.
    val measurables = subcomposer.subcompose(index)
    val size = measurables.size
    val placeables = ArrayList<Any?>(size)
    for (i in 0 until size) {
      placeables.add((measurables[i] as Measurable).measure(constraints))
    }
    cache.set(index, placeables)
    return placeables
  }

  override fun getScheduler(): Scheduler {
    throw NullPointerException()
  }

  abstract fun getOwner(): Any?

  override fun getMonitor(): Monitor {
    throw NullPointerException()
  }

  abstract fun getMimeType(): String?

  abstract fun getUri(): Uri

  override fun getContext(): Context {
    throw NullPointerException()
  }

  /**
   * Uses the same index computation as seekToNextMediaItem, but only reports whether the result is
   * something other than -1.
   */
  fun hasNextMediaItem(): Boolean {
    val player = this as PlayerImpl
    val timeline = player.getCurrentTimeline()
    val nextIndex: Int
    if (timeline.isEmpty()) {
      nextIndex = -1
    } else {
      val currentIndex = player.getCurrentMediaItemIndex()
      player.verifyApplicationThread()
      val repeatMode = player.activeRepeatMode
      val navigationRepeatMode = if (repeatMode == 1) 0 else repeatMode
      player.verifyApplicationThread()
      nextIndex = timeline.getNextWindowIndex(currentIndex, navigationRepeatMode, player.activeShuffleModeEnabled)
    }
    return nextIndex != -1
  }

  /**
   * Uses the same index computation as seekToPreviousItem and reports whether a previous window
   * exists.
   */
  fun hasPreviousMediaItem(): Boolean {
    val player = this as PlayerImpl
    val timeline = player.getCurrentTimeline()
    val previousIndex: Int
    if (timeline.isEmpty()) {
      previousIndex = -1
    } else {
      val currentIndex = player.getCurrentMediaItemIndex()
      player.verifyApplicationThread()
      val repeatMode = player.activeRepeatMode
      val navigationRepeatMode = if (repeatMode == 1) 0 else repeatMode
      player.verifyApplicationThread()
      previousIndex = timeline.getPreviousWindowIndex(currentIndex, navigationRepeatMode, player.activeShuffleModeEnabled)
    }
    return previousIndex != -1
  }

  /**
   * Ignored when the timeline is empty or an ad is playing. For a live item that is not seekable,
   * it jumps to the previous item if there is one and otherwise does nothing. In all other cases
   * it goes back an item only when one exists and the position is at or below
   * maxSeekToPreviousPositionMs, and otherwise restarts the current item at 0. Example: with a
   * maximum of 3000, a position of 2500 goes back, while 8000 restarts.
   */
  override fun seekToPrevious() {
    val player = this as PlayerImpl
    if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
      val hasPrevious = hasPreviousMediaItem()
      if (isCurrentMediaItemLive() && !isCurrentMediaItemSeekable()) {
        if (hasPrevious) {
          seekToPreviousItem(7)
          return
        }
        ignoreSeek()
        return
      }
      if (hasPrevious) {
        val positionMs = player.getCurrentPosition()
        player.verifyApplicationThread()
        if (positionMs <= player.maxSeekToPreviousPositionMs) {
          seekToPreviousItem(7)
          return
        }
      }
      seekToCurrentItem(7, 0L)
      return
    }
    ignoreSeek()
  }

  /**
   * Performs no seek. The thread check is its only effect, so rejected navigation still fails when
   * called from the wrong thread.
   */
  fun ignoreSeek() {
    (this as PlayerImpl).verifyApplicationThread()
  }

  /**
   * False for an empty timeline. Otherwise it reports the current window's dynamic flag.
   */
  fun isCurrentMediaItemDynamic(): Boolean {
    val player = this as PlayerImpl
    val timeline = player.getCurrentTimeline()
    return !timeline.isEmpty() && timeline.getWindow(player.getCurrentMediaItemIndex(), value as TimelineWindow, 0L).isDynamic
  }

  /**
   * Wraps the throwable without a response, logs it through logError and then passes it to
   * onError.
   */
  override fun onFailure(call: ServerCall<Any?>, e: Throwable) {
    val error = HttpResult(e, null)
    logError("Api call failed", error)
    onError(error)
  }

  /**
   * The missing-body check runs before the status check, so a failed response without a body
   * reports the no-body error. Only a successful response that has a body reaches onBodyReceived.
   */
  override fun onResponse(call: ServerCall<Any?>, response: ServerResponse<Any?>) {
    val body = response.body
    if (body == null) {
      val error = HttpResult(IllegalStateException("No body returned from the server"), response)
      logError("Api call failed", error)
      onError(error)
      return
    }
    if (!response.status.isSuccessful()) {
      val error = HttpResult(Exception("Status code outside the 200-300 range"), response)
      logError("Api call failed", error)
      onError(error)
      return
    }
    onBodyReceived(body)
  }

  /**
   * False for an empty timeline. Otherwise it reports whether the current window is live.
   */
  fun isCurrentMediaItemLive(): Boolean {
    val player = this as PlayerImpl
    val timeline = player.getCurrentTimeline()
    return !timeline.isEmpty() && timeline.getWindow(player.getCurrentMediaItemIndex(), value as TimelineWindow, 0L).isLive()
  }

  override fun pause() {
    (this as PlayerImpl).setPlayWhenReady(false)
  }

  /**
   * False for an empty timeline, so seekToPrevious treats an empty timeline as not seekable. In
   * practice it returns before reaching this check.
   */
  fun isCurrentMediaItemSeekable(): Boolean {
    val player = this as PlayerImpl
    val timeline = player.getCurrentTimeline()
    return !timeline.isEmpty() && timeline.getWindow(player.getCurrentMediaItemIndex(), value as TimelineWindow, 0L).isSeekable
  }

  /**
   * Keeps the current pitch and replaces only the speed.
   */
  override fun setPlaybackSpeed(speed: Float) {
    val player = this as PlayerImpl
    val parameters = player.getPlaybackParameters()
    player.setPlaybackParameters(PlaybackParameters(speed, parameters.pitch))
  }

  abstract fun isDirectory(): Boolean

  abstract fun isFile(): Boolean

  /**
   * Seeks with the repeat flag false, even when the index is the current item.
   */
  override fun seekToDefaultPosition(mediaItemIndex: Int) {
    seekTo(mediaItemIndex, TIME_UNSET, false)
  }

  /**
   * Returns false only when the view's current state differs from the operation's final state and
   * one of the two is VISIBLE. A missing fragment view counts as a null state. Example: null
   * against VISIBLE gives false, and two different states that are both not VISIBLE give true.
   */
  fun isVisibilityUnchanged(): Boolean {
    val operation = value as Operation
    val view = operation.fragment.fragmentView
    val currentState: OperationState? =
      if (view != null) {
        ViewStates.stateOf(view)
      } else {
        null
      }
    val finalState = operation.finalState
    if (currentState != finalState) {
      val visible = OperationState.VISIBLE
      if (currentState == visible || finalState == visible) {
        return false
      }
    }
    return true
  }

  override fun toString(): String {
    return when (kind) {
      16 -> (value as JSONObject).toString()
      else -> super.toString()
    }
  }

  /**
   * Does nothing when the timeline is empty or an ad is playing. When a next item exists, it seeks
   * the same way seekToNextMediaItem does.
   */
  override fun seekToNext() {
    val player = this as PlayerImpl
    if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
      if (hasNextMediaItem()) {
        val timeline = player.getCurrentTimeline()
        val nextIndex: Int
        if (timeline.isEmpty()) {
          nextIndex = -1
        } else {
          val currentIndex = player.getCurrentMediaItemIndex()
          player.verifyApplicationThread()
          val repeatMode = player.activeRepeatMode
          val navigationRepeatMode = if (repeatMode == 1) 0 else repeatMode
          player.verifyApplicationThread()
          nextIndex = timeline.getNextWindowIndex(currentIndex, navigationRepeatMode, player.activeShuffleModeEnabled)
        }
        if (nextIndex == -1) {
          ignoreSeek()
          return
        }
        if (nextIndex == player.getCurrentMediaItemIndex()) {
          seekTo(player.getCurrentMediaItemIndex(), TIME_UNSET, true)
          return
        }
        seekTo(nextIndex, TIME_UNSET, false)
        return
      }
      // With no next item, a live item with a dynamic window seeks to its default position. Any
      // other item is left alone.
      if (isCurrentMediaItemLive() && isCurrentMediaItemDynamic()) {
        seekTo(player.getCurrentMediaItemIndex(), TIME_UNSET, false)
        return
      }
      ignoreSeek()
      return
    }
    ignoreSeek()
  }

  abstract fun lastModified(): Long

  /**
   * Moves ahead by the player's forward increment, and seekToOffset caps the result at the known
   * duration.
   */
  override fun seekForward() {
    val player = this as PlayerImpl
    player.verifyApplicationThread()
    seekToOffset(12, player.seekForwardIncrementMs)
  }

  abstract fun length(): Long

  abstract fun listFiles(): Array<StateHolder>

  /**
   * The increment is negated so seekToOffset moves backwards, and the result never goes below 0.
   */
  override fun seekBack() {
    val player = this as PlayerImpl
    player.verifyApplicationThread()
    seekToOffset(11, -player.seekBackIncrementMs)
  }

  /**
   * Uses errorValue when it is non-null and falls back to the cause's message otherwise. When that
   * message is null, it writes unknown error after the prefix.
   */
  fun logError(s: String, error: HttpResult) {
    val logger = value as ErrorLog
    val detail = (error.errorValue as String?) ?: (error.errorCause as Throwable).message
    logger.log("$s: ${detail ?: "unknown error"}")
  }

  /**
   * Uses the repeat flag false.
   */
  override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
    seekTo(mediaItemIndex, positionMs, false)
  }

  // Keeps at most 20 items for reuse.
  fun recycle(item: PooledItem) {
    @Suppress("UNCHECKED_CAST")
    val queue = value as ArrayDeque<Any?>
    // Once 20 items are queued, further items are discarded instead of growing the deque.
    if (queue.size < 20) {
      queue.offer(item)
    }
  }

  override fun setProperty(view: View, propName: String, value: Any?) {
    // The parameter named value shadows the field, so the manager is read through this.value.
    @Suppress("UNCHECKED_CAST")
    val manager = this.value as BaseViewManager<View, *>
    // Unknown prop names match no branch and are ignored. Numbers arrive as Double and are
    // narrowed to Float. A null prop falls back to NaN for radii and outline offset and width, to
    // 0 for elevation, rotation, translations and zIndex, to 1 for opacity and scale, and to false
    // for the boolean flags.
    when (propName) {
      "accessibilityActions" -> manager.setAccessibilityActions(view, value as ReadableArray?)
      "accessibilityCollection" -> manager.setAccessibilityCollection(view, value as ReadableMap?)
      "accessibilityCollectionItem" ->
        manager.setAccessibilityCollectionItem(view, value as ReadableMap?)
      "accessibilityHint" -> manager.setAccessibilityHint(view, value as String?)
      "accessibilityLabel" -> manager.setAccessibilityLabel(view, value as String?)
      "accessibilityLabelledBy" ->
        manager.setAccessibilityLabelledBy(view, DynamicFromObject(value))
      "accessibilityLiveRegion" -> manager.setAccessibilityLiveRegion(view, value as String?)
      "accessibilityRole" -> manager.setAccessibilityRole(view, value as String?)
      "accessibilityState" -> manager.setViewState(view, value as ReadableMap?)
      "accessibilityValue" -> manager.setAccessibilityValue(view, value as ReadableMap?)
      "backgroundColor" -> manager.setBackgroundColor(view, ColorPropConverter.getColor(value, view.getContext(), 0))
      "borderBottomLeftRadius" -> manager.setBorderBottomLeftRadius(view, (value as Double?)?.toFloat() ?: Float.NaN)
      "borderBottomRightRadius" -> manager.setBorderBottomRightRadius(view, (value as Double?)?.toFloat() ?: Float.NaN)
      "borderRadius" -> manager.setBorderRadius(view, (value as Double?)?.toFloat() ?: Float.NaN)
      "borderTopLeftRadius" -> manager.setBorderTopLeftRadius(view, (value as Double?)?.toFloat() ?: Float.NaN)
      "borderTopRightRadius" -> manager.setBorderTopRightRadius(view, (value as Double?)?.toFloat() ?: Float.NaN)
      "boxShadow" -> manager.setBoxShadow(view, value as ReadableArray?)
      "elevation" -> manager.setElevation(view, (value as Double?)?.toFloat() ?: 0.0F)
      "filter" -> manager.setFilter(view, value as ReadableArray?)
      "importantForAccessibility" -> manager.setImportantForAccessibility(view, value as String?)
      "mixBlendMode" -> manager.setMixBlendMode(view, value as String?)
      "nativeID" -> manager.setNativeId(view, value as String?)
      "onClick" -> manager.setClick(view, value as Boolean? ?: false)
      "onClickCapture" -> manager.setClickCapture(view, value as Boolean? ?: false)
      "onPointerEnter" -> manager.setPointerEnter(view, value as Boolean? ?: false)
      "onPointerEnterCapture" -> manager.setPointerEnterCapture(view, value as Boolean? ?: false)
      "onPointerLeave" -> manager.setPointerLeave(view, value as Boolean? ?: false)
      "onPointerLeaveCapture" -> manager.setPointerLeaveCapture(view, value as Boolean? ?: false)
      "onPointerMove" -> manager.setPointerMove(view, value as Boolean? ?: false)
      "onPointerMoveCapture" -> manager.setPointerMoveCapture(view, value as Boolean? ?: false)
      "onPointerOut" -> manager.setPointerOut(view, value as Boolean? ?: false)
      "onPointerOutCapture" -> manager.setPointerOutCapture(view, value as Boolean? ?: false)
      "onPointerOver" -> manager.setPointerOver(view, value as Boolean? ?: false)
      "onPointerOverCapture" -> manager.setPointerOverCapture(view, value as Boolean? ?: false)
      "opacity" -> manager.setOpacity(view, (value as Double?)?.toFloat() ?: 1.0F)
      "outlineColor" -> manager.setOutlineColor(view, ColorPropConverter.getColor(value, view.getContext()))
      "outlineOffset" -> manager.setOutlineOffset(view, (value as Double?)?.toFloat() ?: Float.NaN)
      "outlineStyle" -> manager.setOutlineStyle(view, value as String?)
      "outlineWidth" -> manager.setOutlineWidth(view, (value as Double?)?.toFloat() ?: Float.NaN)
      "renderToHardwareTextureAndroid" -> manager.setRenderToHardwareTexture(view, value as Boolean? ?: false)
      "role" -> manager.setRole(view, value as String?)
      "rotation" -> manager.setRotation(view, (value as Double?)?.toFloat() ?: 0.0F)
      "scaleX" -> manager.setScaleX(view, (value as Double?)?.toFloat() ?: 1.0F)
      "scaleY" -> manager.setScaleY(view, (value as Double?)?.toFloat() ?: 1.0F)
      "screenReaderFocusable" -> manager.setScreenReaderFocusable(view, value as Boolean? ?: false)
      "shadowColor" -> manager.setShadowColor(view, ColorPropConverter.getColor(value, view.getContext(), 0))
      "testID" -> manager.setTestId(view, value as String?)
      "transform" -> manager.setTransform(view, value as ReadableArray?)
      "transformOrigin" -> manager.setTransformOrigin(view, value as ReadableArray?)
      "translateX" -> manager.setTranslateX(view, (value as Double?)?.toFloat() ?: 0.0F)
      "translateY" -> manager.setTranslateY(view, (value as Double?)?.toFloat() ?: 0.0F)
      "zIndex" -> manager.setZIndex(view, (value as Double?)?.toFloat() ?: 0.0F)
    }
  }

  /**
   * The default ignores the error. Both failure paths in the callbacks log before calling this.
   */
  open fun onError(error: HttpResult) {}

  companion object {
    // Marker for an unknown time or position.
    private const val TIME_UNSET = -9223372036854775807L

    /**
     * Starts from the tree's document ID and switches to the URI's own document ID when it also
     * names a document, so a URI pointing inside a tree resolves to that document. It throws
     * IllegalArgumentException when no ID is found and NullPointerException when the document URI
     * cannot be built.
     */
    @JvmStatic
    fun fromTreeUri(context: ReactApplicationContext, uri: Uri): TreeDocument {
      var documentId: String? = DocumentsContract.getTreeDocumentId(uri)
      if (DocumentsContract.isDocumentUri(context, uri)) {
        documentId = DocumentsContract.getDocumentId(uri)
      }
      if (documentId == null) {
        throw IllegalArgumentException("Could not get document ID from Uri: $uri")
      }
      val documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId)
        ?: throw NullPointerException("Failed to build documentUri from a tree: $uri")
      return TreeDocument(null, context, documentUri)
    }
  }
}
