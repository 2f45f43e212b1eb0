/*
 * Value record of a recorded audio file, its Uri and its duration in milliseconds.
 */
package app.chat.state

import android.net.Uri
import java.io.File

internal data class RecordedAudioFile(
    val file: File,
    val uri: Uri,
    val durationMs: Long
)
