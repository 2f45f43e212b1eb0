/*
 * Bundles the optional row, column and box scopes and a nested scroll connection into one
 * ComposableScope value. A bit mask can force any of them to null at construction. Equality,
 * hashing and the string form all use the four masked properties, never the raw constructor
 * arguments.
 */
package app.ui.bridge

import app.actions.ComposableScope
import app.dispatch8.AnimatedVisibilityScope
import app.dispatch8.ButtonScope
import app.dispatch8.ColumnScope
import app.dispatch8.DefaultAnimatedVisibilityScope
import app.scroll.ScrollConnection
import app.ui2.ScrollConnectionImpl

// Each bit set in unsetMask leaves one property null: 1 rowScope, 2 columnScope, 4 boxScope, 8 nestedScrollConnection
class UIComposableScope(rowScope: ButtonScope?, columnScope: ColumnScope?, nestedScrollConnection: ScrollConnectionImpl?, unsetMask: Int) : ComposableScope {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UIComposableScope) return false
    if (rowScope != other.rowScope) return false
    if (columnScope != other.columnScope) return false
    if (boxScope != other.boxScope) return false
    if (nestedScrollConnection != other.nestedScrollConnection) return false
    return true
  }

  override fun hashCode(): Int {
    // In Kotlin, hashCode on a null reference returns 0, so a scope built with unsetMask 15 hashes
    // to 0.
    var result = rowScope.hashCode()
    result = 31 * result + columnScope.hashCode()
    result = 31 * result + boxScope.hashCode()
    result = 31 * result + nestedScrollConnection.hashCode()
    return result
  }

  override fun toString(): String {
    return "UIComposableScope(rowScope=$rowScope, columnScope=$columnScope, boxScope=$boxScope, nestedScrollConnection=$nestedScrollConnection)"
  }

  /**
   * The right side reads the constructor parameter, which shadows this property. For example,
   * unsetMask 5 clears rowScope and boxScope but keeps the passed columnScope and connection.
   */
  val rowScope: ButtonScope? = if ((unsetMask and 1) != 0) null else rowScope
  val columnScope: ColumnScope? = if ((unsetMask and 2) != 0) null else columnScope
  val boxScope: AnimatedVisibilityScope? = if ((unsetMask and 4) != 0) null else DefaultAnimatedVisibilityScope
  val nestedScrollConnection: ScrollConnection? = if ((unsetMask and 8) != 0) null else nestedScrollConnection
}
