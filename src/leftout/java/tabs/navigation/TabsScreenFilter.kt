/*
 * Binds a target tab screen to a function whose behavior depends on id. Ids 0 and 1 test by
 * identity whether a host's screen, or a screen, is the target. Other ids hand a Drawable and the
 * target to the view manager.
 */
package tabs.navigation

import android.graphics.drawable.Drawable
import com.swmansion.rnscreens.gamma.tabs.screen.TabsScreenViewManager
import screens.TabScreen
import screens.TabScreenHost

class TabsScreenFilter(val target: TabScreen, val id: Int) : (Any?) -> Any? {
  override fun invoke(descriptor: Any?): Any = when (this.id) {
    0 -> {
      if ((descriptor as TabScreenHost).screen === this.target) true else false
    }
    1 -> {
      if ((descriptor as TabScreen) === this.target) true else false
    }
    2 -> {
      TabsScreenViewManager.b(this.target, descriptor as Drawable)
    }
    else -> TabsScreenViewManager.a(this.target, descriptor as Drawable)
  }
}
