/*
 * Holds an immutable pair of int bounds with value equality and a matching hash, and renders
 * itself as each bound passed through RangeText.boundText, joined by a dash.
 */
package image.range

import app.ui2.SystemDefaultsProvider
import keys.RangeText
import lazyvalues.Lazy2
import lazyvalues.LazyInit

public class BytesRange(public val start: Int, public val end: Int)
{
  override fun equals(other: Any?): Boolean
  {
    if (this === other) return true
    if (other?.javaClass != BytesRange::class.java) return false
    other as BytesRange
    return start == other.start && end == other.end
  }

  override fun hashCode(): Int
  {
    var result = start
    // Mixes both bounds so that swapped ranges usually hash apart: start 2, end 5 gives 31*2+5 =
    // 67, while start 5, end 2 gives 157.
    result = 31 * result + end
    return result
  }

  override fun toString(): String =
    String.format(null, "%s-%s", RangeText.boundText(start), RangeText.boundText(end))

  public companion object
  {
    public val EMPTY: Lazy2 = LazyInit.create(SystemDefaultsProvider(6))
  }
}
