/*
 * A fullscreen paywall's insets listener for the window's decor view, chosen by kind (3: the
 * screens built here). The system bars stay shown over the paywall, and the insets end at the
 * decor view, so the content under it is not padded and fills the screen.
 */
package app.imagepicker.bridge

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class Patterns(private val kind: Int, private val controller: WindowInsetsControllerCompat) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        controller.show(WindowInsetsCompat.Type.systemBars())
        return WindowInsetsCompat.CONSUMED
    }
}
