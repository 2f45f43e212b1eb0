/*
 * A screen's callback, picked by kind. Kind 23 is the control panel's reaction to a drag of its
 * list: the search field gives up its focus and the soft keyboard closes.
 */
package app.callbacks

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import com.velnelia.paywall.ui.ControlPanelActivity

class ActionCallback(private val kind: Int, private val owner: Any) : (RecyclerView) -> Unit {
    override fun invoke(list: RecyclerView) {
        when (kind) {
            23 -> {
                val activity = owner as ControlPanelActivity
                activity.searchInput.clearFocus()
                val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                keyboard.hideSoftInputFromWindow(activity.searchInput.windowToken, 0)
            }
        }
    }
}
