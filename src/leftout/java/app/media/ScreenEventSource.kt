/*
 * Implements many callback interfaces in one class, where an integer kind set by the constructor
 * chooses the reported event pair. Most other behavior is fixed: the class logs to standard
 * output, reads elapsed time and reports a default flag source. As a subtitle factory it supports
 * no formats, and its track sink methods throw. loadModuleProxy resolves a module version through
 * a ModuleLoader, and handle turns a finished Task into a Bundle or an IOException. Companion
 * helpers cover a reflective setter call and an ordinal mapping.
 */
package app.media

import analytics.LogRecord
import analytics.Logger2
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import app.events3.EventInfo
import app.logging2.Source2
import app.survey.model.StateProvider
import buffers.SizedBuffer
import com.google.android.gms.tasks.Task
import entries.ValueEntry
import extractor.SampleSink
import extractor.SeekTable
import extractor.TrackSink
import flaghooks.SourceProvider
import flags.FlagSource
import flags.FlagSources
import gesture.touch.ViewReflection
import hashing.HashTable
import java.io.IOException
import java.lang.reflect.Method
import mediaformat.MessageListener
import menu.Measurement
import menu.MenuModel
import modules.ModuleSelection
import options.OptionsSource
import presentation.PresentationListener
import records.Record
import rpc.ResponseHandler
import subtitles.CueParser
import subtitles.ParserFactory
import timing.Clock

/**
 * The secondary constructors set kind to 3, 9 or 13, and DEFAULT uses 17. Only kind 4 changes the
 * event names.
 */
public class ScreenEventSource(@JvmField public val kind: Int) : ModuleLoaderFactory, Logger2, Clock, EventInfo, Measurement, StateProvider, ResponseHandler, ParserFactory, TrackSink, SourceProvider {

    public constructor(block: PresentationListener) : this(3)

    public constructor(source: OptionsSource?) : this(9)

    public constructor() : this(13) {
        SizedBuffer(16)
        HashTable()
    }

    /**
     * Each line is printed as "[Segment " followed by the level, a space and the message.
     */
    override fun log(log: LogRecord) {
        val messageBuilder = StringBuilder()
        messageBuilder.append("[Segment ").append(log.level).append(" ")
        val message = messageBuilder.append(log.message).toString()
        println(message)
    }

    override fun getEventName(): String =
        when (kind) {
            4 -> "topWillDisappear"
            else -> "topTabSelected"
        }

    override fun getEventId(): String =
        when (kind) {
            4 -> "onWillDisappear"
            else -> "onTabSelected"
        }

    /**
     * Uses elapsedRealtime, which counts from boot including deep sleep and is unaffected by
     * wall-clock changes.
     */
    override fun getTime(): Long = SystemClock.elapsedRealtime()

    /**
     * The record must be a ValueEntry; any other type throws ClassCastException.
     */
    override fun getState(storageDevice: Record): Any? = (storageDevice as ValueEntry).value

    /**
     * Every track sink method throws UnsupportedOperationException, so this instance cannot serve
     * as an extractor output.
     */
    override fun finishTracks() {
        throw UnsupportedOperationException()
    }

    override fun getSource(): FlagSource = FlagSources.DEFAULT

    override fun setSeekMap(watermark: SeekTable?) {
        throw UnsupportedOperationException()
    }

    override fun track(index: Int, count: Int): SampleSink {
        throw UnsupportedOperationException()
    }

    override fun onMenuClosed(coordinate: MenuModel?, untransformedCoordinateCount: Boolean) {
    }

    override fun getCueReplacementBehavior(format: MessageListener?): Int = 1

    override fun onSubMenuOpened(coordinates: MenuModel?): Boolean = false

    /**
     * As a subtitle factory it supports nothing: create always throws, and supportsFormat is
     * always false.
     */
    override fun create(format: MessageListener?): CueParser = throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")

    override fun supportsFormat(format: MessageListener?): Boolean = false

    /**
     * A nonzero result from getModuleVersion sets source to -1 and skips selection. Otherwise
     * selectModuleVersion is asked with useLocal true; a nonzero answer sets source to 1, and zero
     * leaves source at its default. For example, 0 then 5 gives selectedVersion 5 and source 1.
     */
    override fun loadModuleProxy(
        context: Context?,
        moduleName: String?,
        moduleLoader: ModuleLoader,
    ): ModuleSelection {
        val moduleInfo: ModuleSelection = ModuleSelection()
        moduleInfo.moduleVersion = moduleLoader.getModuleVersion(context, moduleName)
        if (moduleInfo.moduleVersion != 0) {
            moduleInfo.source = -1
        } else {
            moduleInfo.selectedVersion = moduleLoader.selectModuleVersion(context, moduleName, true)
            if (moduleInfo.selectedVersion != 0) {
                moduleInfo.source = 1
            }
        }
        return moduleInfo
    }

    @Throws(IOException::class)
    override fun handle(task: Task<*>): Any? {
        if (task.isSuccessful) {
            return task.result as Bundle?
        }
        // Level 3 is Log.DEBUG, so the error is logged only when debug logging is enabled for the
        // Rpc tag.
        if (Log.isLoggable("Rpc", 3)) {
            Log.d("Rpc", "Error making request: ${task.exception}")
        }
        // Every failed task becomes an IOException, with the task's exception as its cause.
        throw IOException("SERVICE_NOT_AVAILABLE", task.exception)
    }

    public companion object {
        @JvmField
        public val DEFAULT: ScreenEventSource = ScreenEventSource(17)

        @JvmStatic
        public fun invokeBooleanSetter(view: View?, value: Boolean?): Boolean {
            // Returns true only when the cached setter exists, its declaring class accepts the
            // view and the call succeeds; a null view fails the isInstance test.
            // InvocationTargetException is a ReflectiveOperationException, so errors thrown inside
            // the setter also yield false.
            val method = ViewReflection.booleanSetter.value as Method?
            if (method != null && method.declaringClass.isInstance(view)) {
                try {
                    method.invoke(view, value)
                    return true
                } catch (ignored: ReflectiveOperationException) {
                }
            }
            return false
        }

        /**
         * Ordinals 0 through 3 all map to 3, and 4 through 7 map to themselves. Any higher ordinal
         * throws.
         */
        @JvmStatic
        public fun toLayoutType(type: Source2): Int = when (type.ordinal) {
            0, 1, 2, 3 -> 3
            4 -> 4
            5 -> 5
            6 -> 6
            7 -> 7
            else -> throw NoWhenBranchMatchedException()
        }
    }

}
