/*
 * Holds one paywall card's views, looked up by id once when the holder is built, plus the state
 * the adapter uses to track that card's preview image load.
 */
package app.paywall.cards

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.lorreria.lorreria.R
import com.velnelia.paywall.ui.ControlPanelActivity
import kotlinx.coroutines.Job

internal class CardViewHolder(
    itemView: View,
    lifecycleOwner: ControlPanelActivity,
) : RecyclerView.ViewHolder(itemView) {
    val lifecycleOwner: LifecycleOwner = lifecycleOwner
    val placeholder: FrameLayout = itemView.findViewById(R.id.card_preview_placeholder)
    val previewImage: ImageView = itemView.findViewById(R.id.card_preview_image)
    val paywallNameView: TextView = itemView.findViewById(R.id.card_paywall_name)
    val versionsContainer: LinearLayout = itemView.findViewById(R.id.card_versions_container)

    /** In-flight preview load Job; cancelled whenever a new load starts or the card is recycled. */
    var loadJob: Job? = null

    /**
     * URL last requested for this card; the adapter compares it with the bound item's URL and
     * clears it on recycle.
     */
    var previewUrlShown: String? = null
}
