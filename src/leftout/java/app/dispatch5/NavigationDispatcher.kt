/*
 * Packs many unrelated callbacks into one class whose integer kind, fixed at construction, picks
 * the behaviour of each interface method through when branches. Selection adjustment, player
 * control, message printing, parser creation, result forwarding, audio sink event relays and
 * download error handling each read kind on their own. So an instance acts in the branch for its
 * kind and falls to the else branch of every other method. No state is kept beyond kind, so calls
 * may come in any order.
 */
package app.dispatch5

import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log

import adjustment.SelectionAdjustments

import androidx.datastore.preferences.protobuf.k_2

import app.dispatch7.CommandHandler
import app.dispatch7.CommandInfo
import app.dispatch7.DownloadController
import app.dispatch7.InquiryFlow
import app.dispatch7.PlayerController
import app.dispatch7.Request
import app.dispatch7.ResultListener
import app.dispatch7.SessionOwner

import audio.AudioOutput
import audio.EventTask
import audio.OutputConfig
import audio.OutputEvent
import app.dispatch6.Renderer
import audio.SinkError
import audio.StreamCallback

import codecs.CodecDefaults

import common.ListenerEvent
import common.MediaUtil
import common.TimeOffset
import common.ValueConsumer

import encoding.Encoder

import formats.FrameParser

import lists.ArrayItemList
import lists.ItemLists

import navigation.NavigationCommand
import navigation.NavigationHandler

import parsing.ParserFactory
import parsing.StreamParser

import printing.MessagePrinter

import proto.Message

import readers.ReaderFactory

import selection.BoundaryFinder
import selection.CrossStatus
import selection.Selection
import selection.SelectionAnchor

import supply.Scope
import supply.ScopeProvider

import textlayout.SelectionLayout

import java.nio.charset.Charset

/**
 * kind is public and immutable; a value a method does not list falls to that method's else branch,
 * so kind 3 calls start() in accept and builds a FrameParser in createParsers.
 */
class NavigationDispatcher(@JvmField val kind: Int) : ParserFactory, ValueConsumer, ScopeProvider, Encoder, NavigationHandler, ResultListener, CommandHandler, ListenerEvent {

    constructor(name: String) : this(21)

    constructor(name: String, first: Int, second: Int, info: CommandInfo) : this(22)

    constructor(flag: Boolean, owner: SessionOwner, extras: Bundle) : this(26)

    /**
     * Turns a text layout into a Selection: kinds 12 and 13 map the layout info directly, 14 and
     * 15 snap to word or paragraph boundaries, and any other kind moves only the dragged handle
     * relative to the previous selection.
     */
    fun adjust(layout: SelectionLayout): Selection {
        when (kind) {
            12 -> {
                // Both anchors come from passing info.b and info.c through info.a, and the
                // selection is flagged as crossed only when the layout reports CROSSED.
                val info = layout.info as k_2
                return Selection(info.a(info.b), info.a(info.c), layout.crossStatus() == CrossStatus.CROSSED)
            }
            13 -> {
                val info = layout.info as k_2
                // Same mapping as kind 12, then widened so the selection covers at least one
                // character.
                return SelectionAdjustments.ensureAtLeastOneChar(
                    Selection(info.a(info.b), info.a(info.c), layout.crossStatus() == CrossStatus.CROSSED),
                    layout
                )
            }
            14 -> return SelectionAdjustments.adjustToBoundary(layout, BoundaryFinder.WORD)
            15 -> return SelectionAdjustments.adjustToBoundary(layout, BoundaryFinder.PARAGRAPH)
            else -> {
                // With no earlier selection there is no anchor to hold fixed, so the whole
                // selection snaps to word boundaries.
                var selection = layout.previousSelection as Selection?
                if (selection == null) {
                    selection = SelectionAdjustments.adjustToBoundary(layout, BoundaryFinder.WORD)
                } else {
                    var previous = selection.end
                    var start = selection.start
                    val info = layout.info as k_2
                    val adjusted: SelectionAnchor
                    val end: SelectionAnchor
                    // When the start handle moves, start is recomputed and previous is reassigned
                    // to the old start, so the later comparison tests whether the start anchor
                    // changed while the end stays put.
                    if (layout.isStartHandle) {
                        adjusted = SelectionAdjustments.updateAnchor(layout, info, start)
                        end = previous
                        previous = start
                        start = adjusted
                    } else {
                        // When the end handle moves, only the end anchor is recomputed, and
                        // previous still holds the old end for the comparison below.
                        end = SelectionAdjustments.updateAnchor(layout, info, previous)
                        adjusted = end
                    }
                    // If the moved anchor did not change, the previous selection is returned
                    // untouched, with no new object and no one-character widening.
                    if (adjusted != previous) {
                        // A COLLAPSED layout counts as crossed only when start lies after end,
                        // e.g. start offset 7 and end offset 4.
                        val crossed = layout.crossStatus() == CrossStatus.CROSSED ||
                            layout.crossStatus() == CrossStatus.COLLAPSED && start.offset > end.offset
                        selection = SelectionAdjustments.ensureAtLeastOneChar(Selection(start, end, crossed), layout)
                    }
                }
                return selection
            }
        }
    }

    /**
     * Casts the value to PlayerController and makes one control call chosen by kind; kind 27 stops
     * the controller before calling netFluxAfter on its player.
     */
    override fun accept(value: Any?) {
        val controller = value as PlayerController
        when (kind) {
            23 -> controller.play()
            24 -> controller.pause()
            25 -> controller.prepare()
            27 -> {
                controller.stop()
                controller.player.netFluxAfter()
            }
            28 -> controller.internalRest()
            else -> controller.start()
        }
    }

    /**
     * Prints the Message with the shared MessagePrinter and encodes the text as UTF-8 bytes; a
     * value that is not a Message throws ClassCastException.
     */
    override fun apply(value: Any?): Any {
        val message = value as Message
        return MessagePrinter.INSTANCE.print(message).toByteArray(Charset.forName("UTF-8"))
    }

    /**
     * Each call builds new parser instances in a single-element array.
     */
    override fun createParsers(): Array<StreamParser> {
        when (kind) {
            0 -> return arrayOf<StreamParser>(PacketParser(0))
            1 -> return arrayOf<StreamParser>(ChunkParser())
            2 -> {
                val timeOffset = TimeOffset(0L)
                val emptyItems = ItemLists.EMPTY
                val items = ArrayItemList.EMPTY
                val readerFactory = ReaderFactory(0, items)
                val decoderFactory = CodecDefaults.DECODER_FACTORY
                // The transport parser gets a zero time offset, the default decoder factory and a
                // reader factory over an empty item list.
                return arrayOf<StreamParser>(TransportParser(1, 1, decoderFactory, timeOffset, readerFactory))
            }
            else -> return arrayOf<StreamParser>(FrameParser())
        }
    }

    override fun navigate(command: NavigationCommand) {
        Log.e("NavigationDispatcher", "Navigation for $command has not been implemented")
    }

    override fun get(): Scope {
        return Scope.DEFAULT
    }

    /**
     * Kinds 18 and 19 drop the result; other kinds pass the code to the inquiry flow, and any
     * RemoteException it throws reaches the caller.
     */
    @Throws(RemoteException::class)
    override fun onResult(inquiryFlow: InquiryFlow, code: Int) {
        when (kind) {
            18 -> {
            }
            19 -> {
            }
            else -> inquiryFlow.onResult(code)
        }
    }

    /**
     * Relays audio sink callbacks by kind; kinds 4 to 7 expect a StreamCallback, and all but kind
     * 5 act only while it is still the sink's active callback, while other kinds expect an
     * OutputEvent.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            4 -> {
                val callback = value as StreamCallback
                val output = callback.sink
                // Callbacks from a replaced stream are ignored, and nothing is reported when the
                // sink has no listener.
                if (callback == output.activeCallback && output.listener != null) {
                    val counter = output.pending
                    val frameSize = counter.frameSize
                    val durationUs: Long
                    if (frameSize != -1) {
                        // Buffer length in frames is buffer bytes over frame size, e.g. 19200
                        // bytes at 4 bytes per frame gives 4800 frames, which at 48000 Hz is
                        // 100000 microseconds.
                        val frames = ((counter.config as OutputConfig).bufferSize / frameSize).toLong()
                        val track = output.track
                        durationUs = MediaUtil.samplesToDurationUs(track.audioTrack.sampleRate, frames)
                    } else {
                        // A frame size of -1 skips the division and reports a fixed constant
                        // duration.
                        durationUs = -9223372036854775807L
                    }
                    // Milliseconds since the sink was last fed, measured on the monotonic clock so
                    // wall clock changes do not skew it.
                    val elapsed = SystemClock.elapsedRealtime() - output.lastFeedTime
                    val listener = output.listener
                    val bufferSize = (output.pending.config as OutputConfig).bufferSize
                    val durationMs = MediaUtil.usToMs(durationUs)
                    val dispatcher = (listener.owner as Renderer).eventDispatcher
                    val handler = dispatcher.handler as Handler?
                    if (handler != null) {
                        handler.post(EventTask(dispatcher, bufferSize, durationMs, elapsed))
                    }
                }
            }
            5 -> {
                val callback = value as StreamCallback
                // The global active count drops before the listener check, so it falls even when
                // nobody hears of the error.
                AudioOutput.ACTIVE_COUNT.getAndDecrement()
                val listener = callback.sink.listener
                if (listener != null) {
                    val trackId = callback.track.id
                    val error = SinkError()
                    val dispatcher = (listener.owner as Renderer).eventDispatcher
                    val handler = dispatcher.handler as Handler?
                    if (handler != null) {
                        // Reports a new SinkError with code 3 through the same handler path as
                        // kind 4.
                        handler.post(EventTask(dispatcher, error, 3))
                    }
                }
            }
            6 -> {
                val callback = value as StreamCallback
                val output = callback.sink
                if (callback == output.activeCallback) {
                    val listener = output.listener
                    // The renderer is woken only when the sink asked for a wakeup and a wakeup
                    // listener is set.
                    if (listener != null && output.wakeupNeeded) {
                        val wakeupListener = (listener.owner as Renderer).wakeupListener
                        if (wakeupListener != null) {
                            wakeupListener.onWakeup()
                        }
                    }
                }
            }
            7 -> {
                val callback = value as StreamCallback
                val output = callback.sink
                if (callback == output.activeCallback) {
                    // Marks end of stream only for the sink's current callback.
                    output.streamEnded = true
                }
            }
            else -> {
                val listener = (value as OutputEvent).output.listener
                if (listener != null) {
                    val renderer = listener.owner as Renderer
                    // The capability listener is read under the renderer's lock so a concurrent
                    // update is seen consistently.
                    val capabilityListener = synchronized(renderer.lock) {
                        renderer.capabilityListener
                    }
                    if (capabilityListener != null) {
                        // Waits until no other thread holds the listener's lock.
                        synchronized(capabilityListener.lock) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Kinds 21 and 22 always throw ClassCastException; other kinds hand the request to the
     * controller's downloadController and return its result.
     */
    override fun onError(controller: DownloadController, request: Request, code: Int): Any? {
        when (kind) {
            21 -> {
                throw ClassCastException()
            }
            22 -> {
                throw ClassCastException()
            }
            else -> return controller.downloadController(request)
        }
    }
}
