/*
 * Holds a packed offset, a packed size and a shape. Two instances are equal when
 * ColorValue.isEqual matches both Longs and the shapes are equal.
 */
package app.ui2

import app.graphics.ColorValue

class PositionedShape(val offset: Long, val size: Long, val shape: ShapeValue) {
	
	override fun equals(other: Any?): Boolean
	{
		if (this === other)
			return true
		return other is PositionedShape &&
				ColorValue.isEqual(offset, other.offset) &&
				ColorValue.isEqual(size, other.size) &&
				shape == other.shape
	}
	
	override fun hashCode(): Int
	{
		var result = offset.hashCode()
		result = 31 * result + size.hashCode()
		result = 31 * result + shape.hashCode()
		return result
	}
}
