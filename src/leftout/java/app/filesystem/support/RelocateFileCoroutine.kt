/*
 * Hands a relocation from one path to another. Both paths pass through y(), and the request
 * carries the destination, the overwrite flag and whether the destination is a directory.
 */
package app.filesystem.support

import expo.modules.filesystem.FileSystemDirectory
import expo.modules.filesystem.FileSystemPath
import expo.modules.filesystem.RelocationOptions
import transfer.RelocationRequest

suspend fun relocateFile(options: FileSystemPath, path: FileSystemPath, relocation: RelocationOptions) {
    val source = options.y()
    val request = RelocationRequest(
        path.y(),
        relocation.overwrite,
        path is FileSystemDirectory
    )
    source.relocate(request)
}

/**
 * Builds the same request but returns whatever relocateWithResult produces.
 */
suspend fun relocateFileResult(options: FileSystemPath, path: FileSystemPath, relocation: RelocationOptions): Any? {
    val source = options.y()
    val request = RelocationRequest(
        path.y(),
        relocation.overwrite,
        path is FileSystemDirectory
    )
    return source.relocateWithResult(request)
}
