/*
 * Pinch handler shared by two crop views: kind 0 forwards the scale factor to a
 * GestureCropImageView, and any other kind resizes the CropOverlayView crop window to the pinch
 * bounds. The view must match the kind, because each branch casts it unchecked.
 */
package app.image.crop

import android.graphics.RectF
import android.view.ScaleGestureDetector
import android.view.View
import com.canhub.cropper.CropOverlayView
import com.yalantis.ucrop.view.GestureCropImageView

class CropScaleListener(
    private val view: View,
    private val kind: Int
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    @Suppress("ReturnCount")
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        when (kind) {
            0 -> {
                val imageView = view as GestureCropImageView
                imageView.h(detector.scaleFactor, imageView.v0, imageView.w0)
                return true
            }

            else -> {
                val overlayView = view as CropOverlayView
                val cropWindowRect: RectF = overlayView.y.g()
                val detectorFocusX = detector.focusX
                val detectorFocusY = detector.focusY
                // Half-spans centre the rect on the focus: focus (100, 200) with spans 60 by 40
                // gives left 70, right 130, top 180, bottom 220.
                val detectorCurrentSpanY = detector.currentSpanY / 2
                val detectorCurrentSpanX = detector.currentSpanX / 2
                val spanTop = detectorFocusY - detectorCurrentSpanY
                val spanLeft = detectorFocusX - detectorCurrentSpanX
                val spanRight = detectorFocusX + detectorCurrentSpanX
                val spanBottom = detectorFocusY + detectorCurrentSpanY
                // Rejects zero-width pinches (strict <) but allows zero height, and drops any rect
                // outside 0..y.c() horizontally or 0..y.b() vertically, leaving the window
                // unchanged.
                if (spanLeft < spanRight &&
                    spanTop <= spanBottom &&
                    spanLeft >= 0 &&
                    spanRight <= overlayView.y.c() &&
                    spanTop >= 0 &&
                    spanBottom <= overlayView.y.b()
                ) {
                    cropWindowRect.set(spanLeft, spanTop, spanRight, spanBottom)
                    overlayView.y.i(cropWindowRect)
                    overlayView.invalidate()
                }

                // Returning true even after a rejected rect tells the detector the movement was
                // consumed, so it is not carried into the next event.
                return true
            }
        }
    }
}
