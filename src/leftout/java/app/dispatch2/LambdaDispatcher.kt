/*
 * Packs twenty-nine small parameterless actions into one function object: the integer kind, fixed
 * at construction, picks which body runs, and the single captured target supplies its input. Each
 * call casts the target to the type its branch needs and either performs a side effect, returning
 * Unit, or computes and returns a value such as a mapped buffer, a list of classpath roots, an
 * input connection or a client UUID. Nothing is kept between calls beyond what the target itself
 * holds, so one instance can be invoked repeatedly and every call sees the same target. Kinds
 * outside the numbered cases fall through to the shared-preferences branch.
 */
package app.dispatch2

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.j1_2
import androidx.lifecycle.w0_2
import bundles.BundleBuilder
import com.appsflyer.pluginbridge.handler.AppsFlyerRpcHandler
import common.CloseableResource
import common.CommonDefaults
import components.ComponentOwner
import components.ComponentOwnerAdapter
import diagnostics.Diagnostics
import events.EventEmitter
import events.EventEmitterDelegate
import expo.modules.speechrecognition.ExpoAudioRecorder
import expo.modules.speechrecognition.ExpoSpeechRecognitionModule
import expo.modules.ui.CircularProgressIndicatorProps
import expo.modules.ui.CircularWavyProgressIndicatorProps
import expo.modules.ui.LinearWavyProgressIndicatorProps
import expo.modules.ui.SlotView
import expo.modules.video.player.VideoPlayer
import filters.EntryFilter
import geometry.PackedSize
import holders.ContextHolder
import holders.FileHolder
import ids.IdSource
import input.InputConnectionSource
import input.InputHost
import input.InputValueSource
import interaction.ClickActionNode
import interaction.EdgeOverscrollEffect
import interaction.OverscrollConfig
import interaction.OverscrollLocals
import interaction.OverscrollNode
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.net.URI
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.UUID
import kotlin.collections.t0_2
import kotlinx.coroutines.launch
import locals.NodeLocals
import observation.ChangeObserver
import observation.ObservedScope
import okio.FileSystem
import okio.Path
import okio.ZipFileSystem
import okio.buffer
import okio.internal.EocdRecord
import okio.internal.ResourceFileSystem
import zip.ZipEntry
import okio.internal.ZipFilesKt
import paths.PathFactory
import player.PlayerCoroutine
import player.PlayerHandle
import player.PlayerReleaseTask
import providers.ValueProvider
import regions.RegionNode
import regions.RegionQueries
import registry.ServiceEntry
import saveable.SaveableStateEntry
import saveable.SaveableValueHolder
import services.ServiceInstance
import spans.BrushSpan
import uiviews.EventHostView

/**
 * A `() -> Any?` whose body is selected by [kind] and works on the captured [target].
 */
class LambdaDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : () -> Any? {

    /**
     * Kind and target must agree: a target of the wrong type fails with ClassCastException at its
     * cast, and the returned value is only meaningful to a caller that knows which kind it built.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (target as ValueProvider).provide()
        1 -> {
            val closeable = target as CloseableResource
            closeable.close()
            Unit
        }
        2 -> {
            val action = target as RemoteAction
            val pendingIntent = action.actionIntent
            // On API 34 and later the intent is sent with options from
            // ActivityOptionsHelper.withBackgroundStart, and a CanceledException is logged under
            // the TextClassification tag instead of being thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                try {
                    val opts = ActivityOptionsHelper.withBackgroundStart(ActivityOptions.makeBasic())
                    pendingIntent.send(opts.toBundle())
                } catch (e: PendingIntent.CanceledException) {
                    Log.e("TextClassification", "error sending pendingIntent: $pendingIntent error: $e")
                }
            } else {
                // Earlier releases send with no options and no catch, so a canceled intent's
                // exception reaches the caller.
                pendingIntent.send()
            }
            Unit
        }
        3 -> {
            val file = (target as FileHolder).value as File
            try {
                // Parent directories are created first so that opening in "rw" mode can create the
                // file; mkdirs is skipped when the file has no parent.
                file.parentFile?.mkdirs()
                RandomAccessFile(file, "rw").use { randomAccessFile ->
                    if (randomAccessFile.length() < 4L) {
                        // Growing a shorter file to 4 bytes keeps the mapped region inside the
                        // file; a file already 4 or more bytes long keeps its length and contents.
                        randomAccessFile.setLength(4L)
                    }
                    // The mapped buffer is the branch's result; a mapping stays usable after use
                    // closes the file and its channel.
                    randomAccessFile.channel.map(FileChannel.MapMode.READ_WRITE, 0L, 4L)
                }
            } catch (e: Exception) {
                // Any failure, whether an I/O error or a mapping error, is reported and turns into
                // a null result instead of an exception.
                Diagnostics.logger.report(
                    "Could not map the DataStore version counter (" + e.message + "); every read will re-check disk."
                )
                null
            }
        }
        4 -> w0_2.h(target as j1_2)
        5 -> {
            val onAction = (target as ClickActionNode).onAction
            // The action is optional; the branch returns true whether or not one was set.
            if (onAction != null) {
                onAction.invoke()
            }
            true
        }
        6 -> {
            val node = target as OverscrollNode
            // Recomputed on each call: a null config clears both the stored config and the effect,
            // otherwise a new EdgeOverscrollEffect is built from the config's context, density,
            // color and padding.
            val config = NodeLocals.read(node, OverscrollLocals.CONFIG) as OverscrollConfig?
            node.config = config
            node.effect = if (config != null) {
                EdgeOverscrollEffect(config.context, config.density, config.color, config.padding)
            } else {
                null
            }
            Unit
        }
        7 -> {
            val node = target as RegionNode
            // A detached node skips the region query and yields CommonDefaults.DETACHED.
            if (node.isAttached) RegionQueries.computeRegion(node) else CommonDefaults.DETACHED
        }
        8 -> target
        9 -> {
            // Builds the roots from which classpath resources can be read: one per directory on
            // the class loader's path, then one zip file system per jar that contains a manifest.
            val resourceFileSystem = target as ResourceFileSystem
            val classLoader = resourceFileSystem.classLoader
            val systemFileSystem = resourceFileSystem.systemFileSystem
            val fileRoots = ArrayList<Pair<FileSystem, Path>>()
            // getResources("") lists the loader's root locations; only file: URLs become roots,
            // paired with the system file system, and any other protocol is dropped here.
            for (url in Collections.list(classLoader.getResources(""))) {
                val root = if (url.protocol != "file") {
                    null
                } else {
                    Pair<FileSystem, Path>(systemFileSystem, PathFactory.fromFile(File(url.toURI())))
                }
                if (root != null) {
                    fileRoots.add(root)
                }
            }
            val jarRoots = ArrayList<Pair<FileSystem, Path>>()
            // Every archive on the path that holds META-INF/MANIFEST.MF yields a URL, and these
            // URLs are used to locate the jar files.
            for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                val spec = url.toString()
                // Only jar:file: URLs are handled. For "jar:file:/a/b.jar!/META-INF/MANIFEST.MF"
                // the separator is the "!", and substring(4, separatorIndex) gives
                // "file:/a/b.jar", which becomes the zip path.
                val separatorIndex = if (spec.startsWith("jar:file:", false)) spec.indexOf("!") else -1
                val root = if (separatorIndex != -1) {
                    val zipPath = PathFactory.fromFile(File(URI.create(spec.substring(4, separatorIndex))))
                    val predicate = EntryFilter(12)
                    val fileHandle = systemFileSystem.openReadOnly(zipPath)
                    val zipFileSystem = try {
                        // The end of central directory record is at least 22 bytes, so the scan
                        // starts 22 bytes before the end; a smaller file cannot be a zip.
                        var scanOffset = fileHandle.size() - 22
                        if (scanOffset < 0L) {
                            throw IOException("not a zip: size=" + fileHandle.size())
                        }
                        // The record may be followed by a comment of up to 65535 bytes, so the
                        // backward scan stops 65536 bytes earlier or at offset 0. For a
                        // 100000-byte file it tries offsets 99978 down to 34442.
                        val stopOffset = maxOf(scanOffset - 65536L, 0L)
                        var opened: ZipFileSystem? = null
                        do {
                            // End of central directory record.
                            val eocdSource = fileHandle.source(scanOffset).buffer()
                            var eocdRecord: EocdRecord? = null
                            var commentByteCount = 0
                            try {
                                // A signature match at this offset is taken as the record; any
                                // other offset leaves eocdRecord null and the scan moves one byte
                                // back.
                                if (eocdSource.readIntLe() == 101010256) {
                                    // Each 16-bit field is masked with 0xffff so values above
                                    // 32767 read as unsigned.
                                    val diskNumber = eocdSource.readShortLe().toInt() and 0xffff
                                    val diskWithCentralDir = eocdSource.readShortLe().toInt() and 0xffff
                                    val entryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                    val totalEntryCount = eocdSource.readShortLe().toInt() and 0xffff
                                    // Only single-disk archives are accepted: entries on this disk
                                    // must equal the total and both disk numbers must be 0.
                                    if (entryCount != totalEntryCount.toLong() || diskNumber != 0 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // Skips the 4-byte central directory size, which is not used.
                                    eocdSource.skip(4L)
                                    val centralDirectoryOffset = eocdSource.readIntLe().toLong() and 0xffffffffL
                                    commentByteCount = eocdSource.readShortLe().toInt() and 0xffff
                                    eocdRecord = EocdRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                    eocdSource.readUtf8(commentByteCount.toLong())
                                }
                            } finally {
                                eocdSource.close()
                            }
                            if (eocdRecord != null) {
                                var record: EocdRecord = eocdRecord
                                // Zip64 end of central directory locator.
                                val zip64LocatorOffset = scanOffset - 20
                                if (zip64LocatorOffset > 0L) {
                                    val locatorSource = fileHandle.source(zip64LocatorOffset).buffer()
                                    var locatorError: Throwable? = null
                                    try {
                                        // Without the locator signature here, the classic record
                                        // stands unchanged.
                                        if (locatorSource.readIntLe() == 117853008) {
                                            val diskWithCentralDir = locatorSource.readIntLe()
                                            val zip64EocdOffset = locatorSource.readLongLe()
                                            val numDisks = locatorSource.readIntLe()
                                            if (numDisks != 1 || diskWithCentralDir != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // zip64EocdOffset points at the zip64 record, whose
                                            // signature must match or the archive is rejected.
                                            val zip64Source = fileHandle.source(zip64EocdOffset).buffer()
                                            var zip64Error: Throwable? = null
                                            try {
                                                val signature = zip64Source.readIntLe()
                                                if (signature != 101075792) {
                                                    throw IOException(
                                                        "bad zip: expected " + ZipFilesKt.c(101075792) +
                                                            " but was " + ZipFilesKt.c(signature)
                                                    )
                                                }
                                                // Skips the 8-byte record size and the two 2-byte
                                                // version fields that precede the disk numbers.
                                                zip64Source.skip(12L)
                                                val diskNumber = zip64Source.readIntLe()
                                                val diskWithCentralDirStart = zip64Source.readIntLe()
                                                val entryCount = zip64Source.readLongLe()
                                                if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                // Skips the 8-byte central directory size; the
                                                // comment length still comes from the classic
                                                // record.
                                                zip64Source.skip(8L)
                                                val centralDirectoryOffset = zip64Source.readLongLe()
                                                record = EocdRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                            } catch (e: Throwable) {
                                                zip64Error = e
                                            }
                                            // Read errors are held until the source is closed,
                                            // with any close error added as suppressed, then
                                            // rethrown, so the source is closed on every path.
                                            try {
                                                zip64Source.close()
                                            } catch (e: Throwable) {
                                                if (zip64Error == null) zip64Error = e else zip64Error.addSuppressed(e)
                                            }
                                            if (zip64Error != null) {
                                                throw zip64Error
                                            }
                                        }
                                    } catch (e: Throwable) {
                                        locatorError = e
                                    }
                                    // Same pattern for the locator source: a zip64 failure lands
                                    // in locatorError and is rethrown only after this source is
                                    // closed.
                                    try {
                                        locatorSource.close()
                                    } catch (e: Throwable) {
                                        if (locatorError == null) locatorError = e else locatorError.addSuppressed(e)
                                    }
                                    if (locatorError != null) {
                                        throw locatorError
                                    }
                                }
                                val entries = ArrayList<ZipEntry>()
                                // Entries are read in order from the central directory offset,
                                // exactly entryCount times.
                                val directorySource = fileHandle.source(record.centralDirectoryOffset).buffer()
                                try {
                                    val entryCount = record.entryCount
                                    var entryIndex = 0L
                                    while (entryIndex < entryCount) {
                                        val entry = ZipFilesKt.d(directorySource)
                                        // An entry whose h value is at or past the central
                                        // directory offset rejects the whole archive.
                                        if (entry.h >= record.centralDirectoryOffset) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        // Only entries the EntryFilter accepts are kept for the
                                        // zip file system.
                                        if (predicate.invoke(entry) as Boolean) {
                                            entries.add(entry)
                                        }
                                        entryIndex++
                                    }
                                } catch (e: Throwable) {
                                    // On failure the directory source is closed, with close errors
                                    // suppressed into the original exception.
                                    try {
                                        directorySource.close()
                                    } catch (closeError: Throwable) {
                                        e.addSuppressed(closeError)
                                    }
                                    throw e
                                }
                                directorySource.close()
                                opened = ZipFileSystem(zipPath, systemFileSystem, ZipFilesKt.b(entries))
                                // The first offset holding a valid record wins; break ends the
                                // scan.
                                break
                            }
                            scanOffset--
                        } while (scanOffset >= stopOffset)
                        // If no offset in range held the signature, this jar fails.
                        opened ?: throw IOException("not a zip: end of central directory signature not found")
                    } catch (e: Throwable) {
                        // On any failure the handle is closed and the error rethrown, so one bad
                        // jar ends the whole branch with an exception.
                        try {
                            fileHandle.close()
                        } catch (closeError: Throwable) {
                            e.addSuppressed(closeError)
                        }
                        throw e
                    }
                    try {
                        // After success a failure to close the handle is ignored; the zip file
                        // system is built from zipPath and the system file system rather than from
                        // this handle.
                        fileHandle.close()
                    } catch (ignored: Throwable) {
                    }
                    // Every jar root is paired with ResourceFileSystem.ROOT.
                    Pair<FileSystem, Path>(zipFileSystem, ResourceFileSystem.ROOT)
                } else {
                    null
                }
                if (root != null) {
                    jarRoots.add(root)
                }
            }
            // Directory roots come first, then jar roots, each in the order the class loader
            // returned them.
            fileRoots + jarRoots
        }
        10 -> {
            val slotView = target as SlotView?
            if (slotView != null) {
                val callback = slotView.onSlotEvent
                if (callback != null) {
                    (callback as EventEmitter).emit(Unit)
                }
            }
            Unit
        }
        // In kinds 11 to 13 the progress must be set; !! throws NullPointerException when it is
        // null.
        11 -> (target as CircularWavyProgressIndicatorProps).progress!!
        12 -> (target as LinearWavyProgressIndicatorProps).progress!!
        13 -> (target as CircularProgressIndicatorProps).progress!!
        14 -> {
            // Looks up the emitter for the second entry of EventHostView.delegatedProperties and
            // emits Unit through it.
            val emitter = (target as EventEmitterDelegate).emitterFor(EventHostView.delegatedProperties[1])
            emitter.emit(Unit)
            Unit
        }
        15 -> (target as ServiceEntry).instance.value as ServiceInstance
        16 -> AppsFlyerRpcHandler.h(target as AppsFlyerRpcHandler)
        17 -> {
            val span = target as BrushSpan
            val sizeState = span.sizeState
            // 9205357640488583168L packs two NaN floats.
            if ((sizeState.value as PackedSize).packedValue != 9205357640488583168L &&
                !PackedSize.isEmpty((sizeState.value as PackedSize).packedValue)
            ) {
                // A shader is built only from a size that is set and not empty; otherwise the
                // result is null.
                span.brush.createShader((sizeState.value as PackedSize).packedValue)
            } else {
                null
            }
        }
        18 -> {
            val releaseTask = target as PlayerReleaseTask
            // The reference can return null, in which case only the release runs.
            val handle = releaseTask.playerRef.get() as PlayerHandle?
            if (handle != null) {
                val player = handle as VideoPlayer
                val playerContext = player.i()
                if (playerContext != null) {
                    val scope = playerContext.coroutineScope
                    if (scope != null) {
                        // The player's coroutine is launched only when the handle, the player's
                        // context and that context's scope all exist.
                        scope.launch(block = PlayerCoroutine(player, null, 14))
                    }
                }
            }
            // Release runs in every case, after any launch has been started.
            releaseTask.release()
            Unit
        }
        19 -> ComponentOwnerAdapter(target as ComponentOwner)
        20 -> {
            val holder = target as SaveableValueHolder
            val saver = holder.saver
            // Saving requires a value: a null one throws IllegalArgumentException before the saver
            // runs, and the saver's result is returned.
            val value = holder.value ?: throw IllegalArgumentException("Value should be initialized")
            saver.save(holder, value)
        }
        21 -> {
            var state: Any? = null
            val host = (target as SaveableStateEntry).host
            if (host != null) {
                t0_2.d()
                val bundle = BundleBuilder.build()
                host.saveState(bundle)
                // An empty bundle counts as no state, so the result is null both when there is no
                // host and when the host saved nothing.
                if (!bundle.isEmpty()) {
                    state = bundle
                }
            }
            state
        }
        22 -> {
            // The cast only checks the target's type; each call returns a new random UUID string.
            target as IdSource
            UUID.randomUUID().toString()
        }
        23 -> ExpoAudioRecorder.a(target as ExpoAudioRecorder)
        24 -> ExpoSpeechRecognitionModule.b(target as ExpoSpeechRecognitionModule)
        25 -> (target as InputValueSource).compute()
        26 -> {
            val view = (target as InputHost).view as View
            // "input_method" is Context.INPUT_METHOD_SERVICE, looked up through the host view's
            // context.
            view.context.getSystemService("input_method") as InputMethodManager
        }
        // The second argument, false, marks the connection as not a full editor.
        27 -> BaseInputConnection((target as InputConnectionSource).view, false)
        28 -> {
            val observer = target as ChangeObserver
            // Passes repeat until hasPendingChanges reports nothing left, so changes recorded
            // while a pass ran are drained by a later pass.
            do {
                synchronized(observer.lock) {
                    // isNotifying keeps the drain from nesting: a call on the same thread during a
                    // pass re-enters the lock, sees the flag and goes straight to the loop test.
                    if (!observer.isNotifying) {
                        observer.isNotifying = true
                        try {
                            val scopes = observer.pendingScopes
                            val content = scopes.content
                            val size = scopes.size
                            for (index in 0 until size) {
                                val scope = content[index] as ObservedScope
                                val changedValues = scope.changedValues
                                val onChanged = scope.onChanged
                                val elements = changedValues.elements
                                val metadata = changedValues.metadata
                                // lastGroup is metadata.size - 2; when that is below zero no group
                                // is scanned, but the set is still cleared.
                                val lastGroup = metadata.size - 2
                                if (lastGroup >= 0) {
                                    // Walk the set's metadata words eight slots at a time.
                                    var group = 0
                                    while (true) {
                                        var word = metadata[group]
                                        // Only words for which this masked expression differs from
                                        // the mask are visited slot by slot; the rest are passed
                                        // over.
                                        if ((word.inv() shl 7) and word and -9187201950435737472L != -9187201950435737472L) {
                                            // Equals 8 for every group but the last, where it is
                                            // 7. With lastGroup 2: at group 0, (0 - 2).inv() is 1
                                            // and 1 ushr 31 is 0, giving 8; at group 2, (0).inv()
                                            // is -1, whose sign bit gives 1 and so 7.
                                            val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                            for (slot in 0 until slotCount) {
                                                // A slot is reported when its byte, the low 8 bits
                                                // of the shifted word, is below 128; its element
                                                // index is group * 8 + slot.
                                                if ((word and 0xffL) < 128L) {
                                                    onChanged.invoke(elements[(group shl 3) + slot])
                                                }
                                                word = word shr 8
                                            }
                                            // Only the last group yields fewer than 8 slots, so
                                            // this ends the walk right after it.
                                            if (slotCount != 8) {
                                                break
                                            }
                                        }
                                        if (group == lastGroup) {
                                            break
                                        }
                                        group++
                                    }
                                }
                                // Clearing after each scope means each changed value is delivered
                                // once per pass.
                                changedValues.clear()
                            }
                        } finally {
                            // The flag is reset even if onChanged throws.
                            observer.isNotifying = false
                        }
                    }
                }
            } while (observer.hasPendingChanges())
            Unit
        }
        else -> {
            // Every kind not listed above lands here and returns a stable client id kept under
            // "eas-client-id"; mode 0 is Context.MODE_PRIVATE.
            val sp = ((target as ContextHolder).value as Context).getSharedPreferences("dev.expo.EASSharedPreferences", 0)
            var uuidString = sp.getString("eas-client-id", null)
            // On first use a random UUID is stored; apply writes asynchronously, and this call
            // returns the same value it stored.
            if (uuidString == null) {
                uuidString = java.util.UUID.randomUUID().toString()
                val editor = sp.edit()
                editor.putString("eas-client-id", uuidString)
                editor.apply()
            }
            // A stored string that is not a valid UUID makes fromString throw
            // IllegalArgumentException.
            java.util.UUID.fromString(uuidString)
        }
    }
}
