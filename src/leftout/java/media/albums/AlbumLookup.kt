/*
 * Looks up media albums by querying the content resolver for bucket ids and turning each id into
 * an album through the supplied factory. The context is held weakly and resolved again on every
 * call, and a missing content resolver fails with code 18. A single-folder lookup filters by
 * display name and returns null when nothing matches. The full listing reads every row's bucket id
 * on the IO scheduler before building albums.
 */
package media.albums

import albumfactory.AlbumFactory

import com.bumptech.glide.c_2
import com.facebook.react.bridge.ReactApplicationContext

import coroutines.withContext
import mediaerrors.MediaLibraryException
import mediaqueries.queryFirstValue
import mediastore.MediaUris
import mediastore.Projections
import scheduling.IoScheduler

import java.lang.ref.WeakReference

class AlbumLookup(
  val albumFactory: AlbumFactory,
  context: ReactApplicationContext
) {
  val contextRef = WeakReference(context)

  suspend fun findAlbum(folderName: String): Any? {
    val ctx = c_2.D(contextRef)
    val contentResolver = ctx.contentResolver ?: throw MediaLibraryException(18)
    val id = contentResolver.queryFirstValue(
      MediaUris.contentUri,
      "bucket_id",
      Projections.albumColumns,
      BucketDisplayName,
      arrayOf(folderName)
    )

    return id?.let { albumFactory.create(it) }
  }

  suspend fun getAllAlbums(): List<Any?> {
    val ctx = c_2.D(contextRef)
    val contentResolver = ctx.contentResolver ?: throw MediaLibraryException(18)
    val bucketIds = withContext(IoScheduler.instance) {
      val ids = linkedSetOf<String>()
      contentResolver.query(MediaUris.contentUri, Projections.albumColumns, null, null, null)?.use { cursor ->
        val column = cursor.getColumnIndexOrThrow("bucket_id")
        while (cursor.moveToNext()) {
          ids.add(cursor.getString(column))
        }
      }
      ids
    }
    return bucketIds.map { albumFactory.create(it) }
  }

  companion object {
    /**
     * One placeholder, filled with the folder name when the query runs.
     */
    const val BucketDisplayName = "bucket_display_name = ?"
  }
}
