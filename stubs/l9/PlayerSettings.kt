// Stand-in for obfuscated classes of media3-ui (R8 names, not served under them): the player
// control view (q_2) that hosts the settings list, with its player (b1, whose U0 tells whether a
// player command is available), and a settings row's holder (l_2: the row a, its title u, its
// subtitle v and its icon w), as the second mode of app/paywall/cards/PaywallListAdapter binds them.
package l9

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import com.lorreria.lorreria.R

open class q_2(context: Context, @JvmField val b1: PlayerCommands?) : FrameLayout(context)

class PlayerCommands(private val player: Player) {
    fun U0(command: Int): Boolean = player.isCommandAvailable(command)
}

class l_2(host: q_2, itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField val a: View = itemView
    @JvmField val u: TextView = itemView.findViewById(R.id.exo_main_text)
    @JvmField val v: TextView = itemView.findViewById(R.id.exo_sub_text)
    @JvmField val w: ImageView = itemView.findViewById(R.id.exo_icon)
}
