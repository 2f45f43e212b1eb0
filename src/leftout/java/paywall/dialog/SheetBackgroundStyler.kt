/*
 * Applies an optional custom corner radius and background color to a shaped background drawable.
 * It saves the drawable's original fill and shape the first time it sees them, so clearing a
 * setting restores the original look. Callers set cornerRadius or backgroundColor and then call
 * the matching apply method to update the drawable.
 */
package paywall.dialog

import android.content.res.ColorStateList
import android.os.Build
import android.widget.FrameLayout
import com.facebook.imagepipeline.nativecode.b_2
import shapes.AbsoluteCornerSize
import shapes.ShapeAppearanceBuilder
import shapes.ShapeAppearanceModel
import shapes.ShapedBackgroundDrawable
import units.AttachmentComposables

/**
 * Applies the sheet's corner radius and background color to a shape drawable.
 */
internal class SheetBackgroundStyler(private val container: FrameLayout?) {

  /**
   * -1 means no custom radius, and the saved original shape is restored.
   */
  internal var cornerRadius: Float = -1f

  /**
   * Null means the saved original fill color is put back.
   */
  internal var backgroundColor: Int? = null

  internal var isActive = false

  private val isApi33OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
  private var shapeAppearance: ShapeAppearanceModel? = null
  private var colorStateList: ColorStateList? = null
  /**
   * isDirty, isActive and isApi33OrLater are not read by either apply method.
   */
  private var isDirty = false

  internal fun applyColor(drawable: ShapedBackgroundDrawable) {
    // Remember the drawable's original fill color once
    if (colorStateList == null) {
      // Saved only while nothing is stored, so later calls do not capture a color this class has
      // already applied.
      colorStateList = drawable.drawableState.fillColor
    }

    // Apply color
    val color = backgroundColor
    if (color != null) {
      drawable.setFillColor(ColorStateList.valueOf(color))
    } else {
      drawable.setFillColor(colorStateList)
    }
  }

  internal fun applyCornerRadius(drawable: ShapedBackgroundDrawable) {
    // Without a container there are no display metrics, so the drawable is left unchanged.
    val view = container ?: return

    // Remember the drawable's original shape once
    if (shapeAppearance == null) {
      shapeAppearance = drawable.shapeAppearanceModel
    }

    // Apply rounded corners
    val value = cornerRadius
    if (value != -1f) {
      val displayMetrics = view.resources.displayMetrics
      // The radius is in density-independent units. For example, 16 at density 2.5 gives 40 px. A
      // density that is not positive falls back to the conversion in AttachmentComposables.
      val pixelRadius = if (displayMetrics.density > 0) {
        value * displayMetrics.density
      } else {
        AttachmentComposables.toPixels(value)
      }

      // Building from the saved shape keeps the original bottom corners while the radius changes.
      val baseShape = shapeAppearance ?: drawable.shapeAppearanceModel
      val shapeBuilder: ShapeAppearanceBuilder = baseShape.toBuilder()
      // Only the top-left and top-right corners are rounded.
      shapeBuilder.topLeftCorner = b_2.l(0)
      shapeBuilder.topLeftCornerSize = AbsoluteCornerSize(pixelRadius)
      shapeBuilder.topRightCorner = b_2.l(0)
      shapeBuilder.topRightCornerSize = AbsoluteCornerSize(pixelRadius)
      drawable.setShapeAppearanceModel(shapeBuilder.build())
    } else {
      // If no shape was ever saved, nothing is restored.
      val baseShape = shapeAppearance
      if (baseShape != null) {
        drawable.setShapeAppearanceModel(baseShape)
      }
    }
  }
}
