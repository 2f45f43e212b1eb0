/*
 * Adapts one menu item to a one-argument icon callback. Each call rebuilds that item's props with
 * the new icon. It then sends them through EvbeDorMenuUpdater.updateItem, together with the
 * captured arrays, lists and index.
 */
package app.toolbar

import app.evbedor.EvbeDorMenuUpdater
import kotlin.jvm.internal.g0_2
import kotlin.jvm.internal.i0_2

/**
 * Rebuilds the props of the item at [index] with the given icon and hands them to [EvbeDorMenuUpdater].
 */
class EvbeDorIconUpdater(
  val index: Int,
  val config: LegacyReactDelegate,
  val items: Array<BillingClientManager>,
  val sink: EvbeDorMenuUpdater,
  val sections: List<*>,
  val painters: i0_2,
  val callback: g0_2,
) : (IconValue) -> Unit {
  /**
   * Reads config.props at call time, so every field except the icon reflects its current value
   * rather than its value at construction.
   */
  override fun invoke(icon: IconValue) {
    EvbeDorMenuUpdater.updateItem(
      items,
      sink,
      sections,
      painters,
      callback,
      index,
      MenuItemProps(
        config.props.title,
        config.props.titleCondensed,
        config.props.tooltipText,
        config.props.accessibilityLabel,
        config.props.hidden,
        config.props.disabled,
        config.props.showAsAction,
        icon,
        config.props.iconTintColorNormal,
        config.props.iconTintColorPressed,
        config.props.iconTintColorFocused,
        config.props.iconTintColorDisabled,
        config.props.initialToggleState,
        config.props.groupId,
      ),
    )
  }
}
