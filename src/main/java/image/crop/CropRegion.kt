/*
 * Bundles a rectangle with its position among a fixed total.
 */
package image.crop

import android.graphics.RectF

public class CropRegion(public val rectangle: RectF, public val index: Int, public val total: Int)
