/*
 * Clips a bitmap to an avatar's corner shape. The avatar shape is turned into a corner shape, and
 * each corner's size is resolved to pixels against the bitmap's size and the current density. The
 * four radii then drive a TransformationChain that does the drawing. key includes the shape name,
 * so each shape gets its own cache entry.
 */
package app.image.transform

import android.graphics.Bitmap
import app.ui.support.SharedUtils
import density.DensityProvider
import imagecore.InlineStyle
import imagerequest.ScriptMessage
import imagetransform.ImageTransformation
import imagetransform.TransformationChain
import io.intercom.android.sdk.m5.components.avatar.AvatarShape

class AvatarShapeTransformation(
    val avatarShape: AvatarShape
) : ImageTransformation {

    override fun transform(
        source: Bitmap,
        avatarWrapper: ScriptMessage,
        blur: InlineStyle
    ): Bitmap {
        val shape = SharedUtils.toCornerShape(avatarShape)
        val width = source.width.toFloat()
        val height = source.height.toFloat()
        // Width in the high 32 bits, height in the low 32 bits.
        val shapeSize = (height.toRawBits().toLong() and 0xffffffffL) or (width.toRawBits().toLong() shl 32)
        val density = DensityProvider.current()
        val chain = TransformationChain(
            shape.topStart.toPx(shapeSize, density),
            shape.topEnd.toPx(shapeSize, density),
            shape.bottomStart.toPx(shapeSize, density),
            shape.bottomEnd.toPx(shapeSize, density)
        )
        return chain.transform(source, avatarWrapper, blur)
    }

    override fun key(): String {
        return "${avatarShape.name}${AvatarShapeTransformation::class.java.name}"
    }
}
