/*
 * Adapts a font-scale converter to the Density interface by delegating the arithmetic to it,
 * converting between packed Sp text units and pixel floats.
 */
package app.density

import app.fontscale.ConverterContract
import app.units.ItemRow

internal data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: ConverterContract
) : Density {
    
    override fun toPx(sp: Long): Float {
        // 0x100000000L is the packed unit type of Sp
        return when (ReactContextBuilder.isSameType(PackedTextUnit.type(sp), 0x100000000L)) {
            true -> converter.spToPx(PackedTextUnit.value(sp))
            else -> error("Only Sp can convert to Px")
        }
    }
    
    override fun toSp(px: Float): Long {
        // The result is packed with the Sp unit type, so toPx accepts it back.
        return ItemRow.packRaw(0x100000000L, converter.pxToSp(px))
    }
}
