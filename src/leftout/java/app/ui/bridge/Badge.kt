/*
 * Renders a Material 3 badge from BadgeProps, with the props' modifiers applied in both forms.
 * When the view has children they become the label content; when it has none, the badge is a bare
 * dot.
 */
package app.ui.bridge

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgeDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.actions.ContentScope
import expo.modules.ui.BadgeProps

val BadgePadding = 8.dp

@Composable
fun ContentScope.Badge(props: BadgeProps) {
  // A null result falls back to BadgeDefaults.containerColor. The resolved color is reused below
  // to pick the default text color.
  val background = com.google.android.gms.internal.auth.n.Q(props.containerColor) ?: BadgeDefaults.containerColor
  val containerModifier = ModifierRegistry.applyModifiers(props.modifiers, appContext, composableScope, eventDispatcher)

  if (view.childCount > 0) {
    // Badge with label: the children are rendered as the badge content.
    val content: @Composable RowScope.() -> Unit = {
      slotRenderer.renderChildrenContent(this@Badge)
    }
    // Without an explicit content color, contentColorFor derives one from the resolved background,
    // including the default one.
    val textColor = com.google.android.gms.internal.auth.n.Q(props.contentColor) ?: contentColorFor(background)
    Badge(
      modifier = containerModifier,
      containerColor = background,
      contentColor = textColor,
      content = content,
    )
  } else {
    // Without children: a plain colored dot.
    Badge(modifier = containerModifier, containerColor = background)
  }
}
