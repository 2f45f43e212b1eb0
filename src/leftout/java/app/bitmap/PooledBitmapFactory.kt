/*
 * Hands out pooled bitmaps. createBitmap takes a bitmap from the pool sized for the request,
 * reshapes it in place, and wraps it in a reference that has the pool as its releaser.
 */
package app.bitmap

import android.graphics.Bitmap
import app.core3.HandleMessageContinuation
import app.pool.BitmapPool
import app.references.CloseableReference
import app.ui2.MultiAdapter
import com.facebook.imageutils.BitmapUtil

class PooledBitmapFactory(
    val bitmapPool: BitmapPool,
    val closeableReferenceFactory: MultiAdapter,
) : ExitInfoWriterLambda() {

    public override fun createBitmap(
        width: Int,
        height: Int,
        bitmapConfig: Bitmap.Config,
    ): CloseableReference<Bitmap> {
        val bitmapMemoryEstimate = BitmapUtil.getSizeInByteForBitmap(width, height, bitmapConfig)
        val bitmap = bitmapPool.get(bitmapMemoryEstimate) as Bitmap
        // Fails with IllegalStateException if the pooled allocation is too small; for example, 100
        // by 50 pixels at 4 bytes per pixel needs 20000 bytes.
        check(bitmap.allocationByteCount >= width * height * BitmapUtil.getPixelSizeForBitmapConfig(bitmapConfig))
        // Reshaping in place works only because the check above has confirmed that the allocation
        // fits.
        bitmap.reconfigure(width, height, bitmapConfig)
        return CloseableReference.create(bitmap, bitmapPool, this.closeableReferenceFactory.target as HandleMessageContinuation)
    }
}
