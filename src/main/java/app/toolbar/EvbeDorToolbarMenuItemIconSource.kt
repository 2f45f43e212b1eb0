/*
 * Holds a menu item icon's optional drawable resource name and image URI.
 */
package app.toolbar

data class EvbeDorToolbarMenuItemIconSource(
  val drawableIconResourceName: String?,
  val imageIconUri: String?
)
