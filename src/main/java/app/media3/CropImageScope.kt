/*
 * Holds a crop view weakly and supplies a main-thread coroutine scope bound to its own job, plus
 * size limits derived from the display.
 */
package app.media3

import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics

import com.canhub.cropper.CropImageView

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import java.lang.ref.WeakReference

import kotlin.coroutines.CoroutineContext

class CropImageScope(val context: Context, cropImageView: CropImageView, val uri: Uri) : CoroutineScope {
    /**
     * Because the reference is weak, pending work does not keep the view alive, and get() may
     * return null.
     */
    val cropViewRef: WeakReference<CropImageView> = WeakReference(cropImageView)
    override val coroutineContext: CoroutineContext
        get() { return Dispatchers.Main + this.job }
    var job: CompletableJob
    val maxHeight: Int
    val maxWidth: Int

    init {
        this.job = Job()
        val displayMetrics: DisplayMetrics = cropImageView.resources.displayMetrics
        
        // Pixels are divided by density only when density exceeds 1. For example, 1080 px at
        // density 2.5 gives 432.
        this.maxWidth = (displayMetrics.widthPixels
            * (if (displayMetrics.density > 1) 1.0 / displayMetrics.density else 1.0)
        ).toInt()
        val heightPixels: Int = displayMetrics.heightPixels
        val density = displayMetrics.density
        this.maxHeight = (heightPixels.toDouble() * (if (density > 1) 1.0 / density else 1.0)).toInt()
    }
}
