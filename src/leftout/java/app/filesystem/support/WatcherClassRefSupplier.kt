/*
 * Supplies KType values on demand in the same way as ClassRefSupplier. Here the types are download
 * tasks, paths, watchers, watch options, strings, java.net.URI and android.net.Uri, with one
 * shared companion instance for each index from 0 to 9.
 */
package app.filesystem.support

import android.net.Uri
import expo.modules.filesystem.FileSystemDownloadTask
import expo.modules.filesystem.FileSystemPath
import expo.modules.filesystem.FileSystemWatcher
import expo.modules.filesystem.WatchOptions
import java.net.URI
import kotlin.reflect.typeOf

/** Lazily supplies the Kotlin type selected by [index]; any other index yields the asset scheme prefix. */
class WatcherClassRefSupplier(val index: Int) : Function0<Any> {

    /**
     * Index 1 gives java.net.URI and index 6 gives android.net.Uri, which are distinct types. The
     * else result is a String rather than a KType, so a caller that casts the result to KType must
     * stay within 0 to 9.
     */
    override fun invoke(): Any = when (index) {
        0 -> typeOf<FileSystemDownloadTask>()
        1 -> typeOf<URI>()
        2 -> typeOf<FileSystemPath>()
        3 -> typeOf<String>()
        4 -> typeOf<FileSystemDownloadTask>()
        5 -> typeOf<FileSystemDownloadTask>()
        6 -> typeOf<Uri>()
        7 -> typeOf<WatchOptions?>()
        8 -> typeOf<FileSystemWatcher>()
        9 -> typeOf<FileSystemWatcher>()
        else -> "asset://"
    }

    companion object {
        val FILE_SYSTEM_DOWNLOAD_TASK_TYPE = WatcherClassRefSupplier(0)
        val URI_TYPE = WatcherClassRefSupplier(1)
        val PATH_TYPE = WatcherClassRefSupplier(2)
        val STRING_TYPE = WatcherClassRefSupplier(3)
        val DOWNLOAD_TASK_TYPE_B = WatcherClassRefSupplier(4)
        val DOWNLOAD_TASK_TYPE_C = WatcherClassRefSupplier(5)
        val ANDROID_URI_TYPE = WatcherClassRefSupplier(6)
        val WATCH_OPTIONS_TYPE = WatcherClassRefSupplier(7)
        val WATCHER_TYPE = WatcherClassRefSupplier(8)
        val WATCHER_TYPE_B = WatcherClassRefSupplier(9)
    }
}
