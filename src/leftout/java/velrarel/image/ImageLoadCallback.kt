/*
 * Subscribes to an image data source and turns its outcome into a single Drawable passed to
 * onResult. Failure, cancellation, a missing result or a non-bitmap image all report null. A
 * finished bitmap result is copied into an immutable bitmap and wrapped in a BitmapDrawable.
 */
package velrarel.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import datasource.AbstractDataSource
import datasource.BaseDataSourceSubscriber
import datasource.DataSource
import image.BitmapImageRequest
import image.ImageRequest
import references.ResourceReference

class ImageLoadCallback(
  private val onResult: (Drawable?) -> Unit,
  private val context: Context, val uri: Uri
) : BaseDataSourceSubscriber<ResourceReference<ImageRequest>>() {

  override fun onFailure(dataSource: DataSource<ResourceReference<ImageRequest>>) {
    Log.e("ImageLoader", "[VelraRel] Error loading image: $uri", dataSource.failureCause())

    onResult(null)
  }

  override fun onCancelled(dataSource: DataSource<ResourceReference<ImageRequest>>) {
    onResult(null)
  }

  override fun onNewResult(dataSource: AbstractDataSource<ResourceReference<ImageRequest>>) {
    // Intermediate results are ignored, so onResult fires only once the load has finished.
    if (!dataSource.isFinished()) return

    // A finished source that has no result is reported the same way as a failure.
    val references = dataSource.result() ?: run {
      onResult(null)
      return
    }

    // Create drawable in a way that cannot be recycled
    val drawable = references.use { ref ->
      (ref.get() as? BitmapImageRequest)
        ?.underlyingBitmap
        ?.let { bitmap: Bitmap ->
          bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
            ?.let { copiedBitmap ->
              BitmapDrawable(context.resources, copiedBitmap)
            }
        }
    }

    // The copy stays valid after use closes the reference. The drawable is null if the image was
    // not a BitmapImageRequest or the copy returned null.
    onResult(drawable)
  }
}
