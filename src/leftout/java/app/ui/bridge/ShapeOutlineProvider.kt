/*
 * Supplies a Compose outline by turning the stored source into a path: kind 0 builds one from a
 * ShapeRecord at the requested size and density, and any other kind returns the stored Path
 * unchanged, ignoring size and layout direction.
 */
package app.ui.bridge

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import expo.modules.ui.ShapeRecord
import util.NumberUtils

/**
 * Compose `Shape` whose outline comes either from a `ShapeRecord` or from a
 * ready-made `Path`.
 */
class ShapeOutlineProvider(
  @JvmField val kind: Int,
  @JvmField val source: Any?,
) : Shape {

  override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
    // Kind 0 builds the path from a ShapeRecord; every other kind already holds a Path.
    return when (kind) {
      // The cast fails if source is null or not a ShapeRecord, so kind and source must be set as a
      // matching pair.
      0 -> Outline.Generic(NumberUtils.builtPaintedShape(source as ShapeRecord, size, density))
      else -> Outline.Generic(source as Path)
    }
  }
}
