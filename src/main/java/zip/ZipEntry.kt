/*
 * Holds one zip entry's metadata as read-only values, using -1 for unknown numeric fields and null
 * for absent timestamps; the defaults let a caller supply only the path and the directory flag.
 */
package zip

import okio.Path

/**
 * The metadata about an entry in a zip.
 */
internal class ZipEntry(
  val canonicalPath: Path,
  val isDirectory: Boolean,
  /** An optional comment for this entry. */
  val comment: String = "",

  /** The compressed size of this entry, or -1 if the size is not known. */
  val compressedSize: Long = -1L,
  /** The size of this entry in bytes, or -1 if the size is not known. */
  val size: Long = -1L,
  val offset: Long = -1L,
  /** The compression method, or -1 if it is not known. */
  val compressionMethod: Int = -1,
  val localHeaderOffset: Long = -1L,
  val dosTime: Int = -1,
  val dosDate: Int = -1,

  val lastModifiedAtMillis: Long? = null,
  val lastAccessedAtMillis: Long? = null,
  val createdAtMillis: Long? = null,

  val lastModifiedTime: Int? = null,
  val lastAccessedTime: Int? = null,
  val createdTime: Int? = null,
) {
  /**
   * The only mutable member; each entry gets its own empty list, which is filled after
   * construction.
   */
  val extras = ArrayList<Any?>()
}
