/*
 * Builds a bottom navigation bar for a TabsContainer, styled from the theme's bottom navigation
 * attributes. Each call to setSelectedItemId reads the pending actionOrigin, selects the item,
 * tells the container only about user selections, and then clears the origin. A caller that wants
 * a non-user origin must set actionOrigin just before selecting.
 */
package tabs.navigation

import android.content.res.TypedArray
import androidx.appcompat.view.ContextThemeWrapper
import com.lorreria.lorreria.R
import insets.InsetsCallback
import navbar.BaseNavigationBarView
import styleables.MaterialStyleables
import viewutils.MaterialViewUtils

class TabsBottomNavigationView(context: ContextThemeWrapper, val container: TabsContainer) : BaseNavigationBarView(context) {

  /**
   * One-shot origin for the next selection only; setSelectedItemId resets it to null.
   */
  var actionOrigin: ActionOrigin? = null

  init {
    // Applies the bottom navigation style attributes to this view
    val attributes = MaterialViewUtils.obtainStyledAttributes(
      getContext(),
      null,
      MaterialStyleables.BOTTOM_NAVIGATION_VIEW,
      R.attr.bottomNavigationStyle,
      R.style.Widget_Design_BottomNavigationView,
      IntArray(0)
    )
    val typedArray = attributes.typedArray as TypedArray
    setItemHorizontalTranslationEnabled(typedArray.getBoolean(2, true))
    if (typedArray.hasValue(0)) {
      setMinimumHeight(typedArray.getDimensionPixelSize(0, 0))
    }
    // Recycled only after both values have been read from the typed array.
    attributes.recycle()
    MaterialViewUtils.applyWindowInsetsListener(this, InsetsCallback(10))
  }

  override fun setSelectedItemId(itemId: Int) {
    if (this.actionOrigin == null) {
      this.actionOrigin = ActionOrigin.USER
    }

    // An unset origin means the selection was made by the user
    val actionOrigin = checkNotNull(this.actionOrigin)
    super.setSelectedItemId(itemId)
    if (actionOrigin == ActionOrigin.USER) {
      container.handleUserSelection()
    }
    // Cleared after every selection, so a stale origin cannot carry over into the next one.
    this.actionOrigin = null
  }
}
