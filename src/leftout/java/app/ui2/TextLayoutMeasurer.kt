/*
 * Produces an outline from a shape path that is converted once, at construction. A repeat call
 * with the same size and an existing layer resets and reuses that layer. Any other call creates a
 * fresh one. The path is then added, scaled to the size and recentred.
 */
package app.ui2

import app.common.PathConversions
import app.density.Directionality
import app.density.DisplayDensity
import app.geometry.OffsetOps
import app.geometry.SizeOps
import app.graphics.BrushModifier
import app.graphics.MatrixOps
import app.graphics.PaintedNode
import app.graphics.PainterModifier
import app.graphics.PathFactory
import app.graphics.PathOutline
import app.shapes.ShapeSource

class TextLayoutMeasurer(block: ShapeSource) : PainterModifier
{
    // NaN width and height
    var cachedSize: Long = 9205357640488583168L
    
    var layer: PaintedNode? = null
    
    val shadowLayer: PaintedNode = PathConversions.toPath(block, null, false, 13)
    
    override fun createPainter(sz: Long, layoutDirection: Directionality, density: DisplayDensity): BrushModifier
    {
        val b = layer
        if (SizeOps.isSameSize(sz, this.cachedSize) && b != null)
        {
            b.reset()
        }
        else
        {
            cachedSize = sz
            layer =
                PathFactory.create()
        }
        
        val l = layer!!
        PaintedNode.addPath(l, this.shadowLayer)
        
        val matrix = MatrixOps.create()
        // sz packs the width's float bits in its high 32 bits and the height's in its low 32 bits.
        // These give the x and y scale factors.
        MatrixOps.scale(matrix, Float.fromBits((sz shr 32).toInt()), Float.fromBits((sz and 0xffffffffL).toInt()), 4)
        l.transform(matrix)
        // Runs after the transform, so the centre used is that of the scaled bounds.
        l.translate(OffsetOps.minus(com.facebook.imagepipeline.nativecode.b_2.t(sz), l.bounds().center()))
        
        return PathOutline(l)
    }
}
