/*
 * Pairs a file with an insertion-ordered map of its contents.
 */
package partition

import java.io.File

data class Partition(
    val file: File,
    val contents: LinkedHashMap<Any, Any>,
)
