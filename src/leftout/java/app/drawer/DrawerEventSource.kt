/*
 * Holds a drawer layout and a React Native event dispatcher together as one drawer state listener.
 */
package app.drawer

import com.facebook.react.uimanager.events.EventDispatcher
import layouts.BaseDrawerLayout
import layouts.DrawerStateListener

public class DrawerEventSource(
  drawerLayout: AppSender,
  @JvmField public val eventDispatcher: EventDispatcher,
) : DrawerStateListener {
  @JvmField public val drawerLayout: BaseDrawerLayout = drawerLayout
}
