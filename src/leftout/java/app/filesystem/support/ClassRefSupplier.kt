/*
 * Hands out kotlin.reflect KType values for file-system types (relocation, create, upload and
 * download options, directories, files, paths, tasks, strings and java.net.URI) behind a
 * zero-argument function, so a type is only built when the function is called. Each instance just
 * stores an index, and invoke maps that index to one type. The companion creates one shared
 * instance for each index from 0 to 29, and callers take these constants rather than building
 * their own. Several indices map to the same type, so constants such as DIRECTORY_TYPE and
 * DIRECTORY_TYPE_B give equal types and differ only in their index.
 */
package app.filesystem.support

import expo.modules.filesystem.CreateOptions
import expo.modules.filesystem.DownloadTaskOptions
import expo.modules.filesystem.FileSystemDirectory
import expo.modules.filesystem.FileSystemDownloadTask
import expo.modules.filesystem.FileSystemFile
import expo.modules.filesystem.FileSystemPath
import expo.modules.filesystem.FileSystemUploadTask
import expo.modules.filesystem.RelocationOptions
import expo.modules.filesystem.UploadTaskOptions
import java.net.URI
import kotlin.reflect.typeOf

/** Lazily supplies the Kotlin type selected by [index]. */
class ClassRefSupplier(val index: Int) : Function0<Any> {

    /**
     * Dispatch is purely on index, with no bounds check: any value not listed, such as 29, 30 or
     * -1, falls into the else branch and returns the nullable DownloadTaskOptions type instead of
     * failing.
     */
    override fun invoke(): Any = when (index) {
        // Entries written with ? yield a type whose isMarkedNullable is true, so index 0 is not
        // equal to a plain RelocationOptions type.
        0 -> typeOf<RelocationOptions?>()
        1 -> typeOf<FileSystemDirectory>()
        2 -> typeOf<String>()
        3 -> typeOf<String?>()
        4 -> typeOf<FileSystemDirectory>()
        5 -> typeOf<FileSystemDirectory>()
        6 -> typeOf<FileSystemPath>()
        7 -> typeOf<RelocationOptions?>()
        8 -> typeOf<FileSystemDirectory>()
        9 -> typeOf<FileSystemDirectory>()
        10 -> typeOf<FileSystemPath>()
        11 -> typeOf<RelocationOptions?>()
        12 -> typeOf<FileSystemDirectory>()
        13 -> typeOf<String>()
        14 -> typeOf<FileSystemDirectory>()
        15 -> typeOf<FileSystemDirectory>()
        16 -> typeOf<FileSystemDirectory>()
        17 -> typeOf<CreateOptions?>()
        18 -> typeOf<FileSystemDirectory>()
        19 -> typeOf<String>()
        20 -> typeOf<FileSystemUploadTask>()
        21 -> typeOf<String>()
        22 -> typeOf<FileSystemFile>()
        23 -> typeOf<UploadTaskOptions>()
        24 -> typeOf<FileSystemUploadTask>()
        25 -> typeOf<DownloadTaskOptions?>()
        26 -> typeOf<FileSystemDownloadTask>()
        27 -> typeOf<URI>()
        28 -> typeOf<FileSystemPath>()
        else -> typeOf<DownloadTaskOptions?>()
    }

    companion object {
        val RELOCATION_OPTIONS_TYPE = ClassRefSupplier(0)
        val DIRECTORY_TYPE = ClassRefSupplier(1)
        val STRING_TYPE = ClassRefSupplier(2)
        val STRING_TYPE_B = ClassRefSupplier(3)
        val DIRECTORY_TYPE_B = ClassRefSupplier(4)
        val DIRECTORY_TYPE_C = ClassRefSupplier(5)
        val PATH_TYPE = ClassRefSupplier(6)
        val RELOCATION_OPTIONS_TYPE_B = ClassRefSupplier(7)
        val DIRECTORY_TYPE_D = ClassRefSupplier(8)
        val DIRECTORY_TYPE_E = ClassRefSupplier(9)
        val PATH_TYPE_B = ClassRefSupplier(10)
        val RELOCATION_OPTIONS_TYPE_C = ClassRefSupplier(11)
        val DIRECTORY_TYPE_F = ClassRefSupplier(12)
        val STRING_TYPE_C = ClassRefSupplier(13)
        val DIRECTORY_TYPE_G = ClassRefSupplier(14)
        val DIRECTORY_TYPE_H = ClassRefSupplier(15)
        val DIRECTORY_TYPE_I = ClassRefSupplier(16)
        val CREATE_OPTIONS_TYPE = ClassRefSupplier(17)
        val DIRECTORY_TYPE_J = ClassRefSupplier(18)
        val STRING_TYPE_D = ClassRefSupplier(19)
        val UPLOAD_TASK_TYPE = ClassRefSupplier(20)
        val STRING_TYPE_E = ClassRefSupplier(21)
        val FILE_TYPE = ClassRefSupplier(22)
        val UPLOAD_OPTIONS_TYPE = ClassRefSupplier(23)
        val UPLOAD_TASK_TYPE_B = ClassRefSupplier(24)
        val DOWNLOAD_OPTIONS_TYPE = ClassRefSupplier(25)
        val DOWNLOAD_TASK_TYPE = ClassRefSupplier(26)
        val URI_TYPE = ClassRefSupplier(27)
        val PATH_TYPE_C = ClassRefSupplier(28)
        /**
         * Index 29 has no branch of its own and resolves through else, giving the same type as
         * index 25.
         */
        val DOWNLOAD_OPTIONS_TYPE_B = ClassRefSupplier(29)
    }
}
