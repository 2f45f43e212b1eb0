/*
 * Adds two intrinsic-size sources: every min and max width and height is the sum of both parts'
 * results. Equality compares both parts, and hashCode combines first with second.inner.
 */
package app.dispatch8

import app.density.Density
import app.density.LayoutDirection

class CombinedIntrinsics(
    val first: IntrinsicSize,
    val second: WrappedIntrinsics,
) : IntrinsicSize {
  /**
   * For example, a first part of 40 and a second of 12 give 52.
   */
  override fun minWidth(density: Density): Int = first.minWidth(density) + second.minWidth(density)

  override fun minHeight(density: Density, layoutDirection: LayoutDirection): Int =
      first.minHeight(density, layoutDirection) + second.minHeight(density, layoutDirection)

  override fun maxWidth(density: Density): Int = first.maxWidth(density) + second.maxWidth(density)

  override fun maxHeight(density: Density, layoutDirection: LayoutDirection): Int =
      first.maxHeight(density, layoutDirection) + second.maxHeight(density, layoutDirection)

  /**
   * Identity returns true at once; otherwise both parts must be equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this !== other) {
      if (other is CombinedIntrinsics) {
        if (other.first == first && other.second == second) {
          return true
        }
      }
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    val hashCode = first.hashCode()
    // Computes 31 times second.inner's hash plus first's hash.
    return second.inner.hashCode() * 31 + hashCode
  }

  /**
   * Renders as "(a + b)" from both parts' strings.
   */
  override fun toString(): String = "($first + $second)"
}
