/*
 * Drives a RecyclerView in one of two modes fixed by the constructor: kind 0 shows paywall cards
 * with an asynchronously loaded image and version rows, and kind 1 shows settings rows with a
 * title, an optional subtitle and an optional icon. The untyped fields hold different objects in
 * each mode, so every method branches on kind before casting them. In kind 0, selectedVersionId
 * decides which row spins and which rows accept clicks, and onViewRecycled resets recycled cards.
 */
package app.paywall.cards

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.feature.task.ActionDispatcher
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import velrarel.layout.c_2
import velrarel.layout.j0_2
import com.lorreria.lorreria.R
import com.velnelia.paywall.ui.ControlPanelActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import l9.l_2
import l9.q_2
import java.util.concurrent.Executors

class PaywallListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private val kind: Int
    internal var source: Any? = null
    private var subtitles: Any? = null
    private var extras: Any? = null
    private var selectedVersionId: Any? = null

    /** Adapter for the paywall preview cards. */
    constructor(lifecycleOwner: ControlPanelActivity, onVersionSelected: ActionDispatcher) : super() {
        this.kind = 0
        val baseline = j0_2(this)
        val task = AdapterListUpdateCallback(this)
        // Shared background executor, created once on first use
        synchronized(c_2.a) {
            if (c_2.b == null) {
                c_2.b = Executors.newFixedThreadPool(2)
            }
        }
        val inner = c_2.b
        this.source = AsyncListDiffer<Any>(task, AsyncDifferConfig.Builder(PaywallCardDiff).setBackgroundThreadExecutor(inner).build())
        (source as AsyncListDiffer<Any>).addListListener(baseline)
        // In kind 0, subtitles holds the activity given to new holders and extras holds the
        // dispatcher passed to every version row.
        this.subtitles = lifecycleOwner
        this.extras = onVersionSelected
    }

    /** Adapter for a list of settings rows with optional subtitles and icons. */
    constructor(host: q_2, names: Array<String>, drawables: Array<Drawable?>) : super() {
        this.kind = 1
        // In kind 1, selectedVersionId holds the host that onCreateViewHolder and isVersionEnabled read.
        this.selectedVersionId = host
        this.source = names
        this.subtitles = arrayOfNulls<String>(names.size)
        this.extras = drawables
    }

    override fun getItemCount(): Int = when (kind) {
        0 -> (source as AsyncListDiffer<Any>).currentList.size
        else -> (source as Array<String>).size
    }

    override fun getItemId(position: Int): Long = when (kind) {
        1 -> position.toLong()
        else -> super.getItemId(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
        0 -> {
            val vh = holder as CardViewHolder
            val item = (source as AsyncListDiffer<Any>).currentList[position] as PaywallCardUiModel

            val selectedVersionId = selectedVersionId as String?
            val onVersionSelected = extras as ActionDispatcher

            // ---- header: name + preview image
            vh.paywallNameView.text = item.paywallName
            val newUrl = item.previewUrl
            val iv = vh.previewImage
            // The image reloads only when the URL changed or nothing is shown; with the same URL
            // and a drawable present nothing happens, but after a failed load the drawable is
            // still null, so the load is retried.
            if (newUrl != vh.previewUrlShown || iv.drawable == null) {
                // Cancelling keeps a slow download for the previous item from landing in this
                // recycled view.
                vh.loadJob?.cancel()
                vh.loadJob = null
                iv.setImageDrawable(null)
                iv.visibility = View.GONE
                vh.placeholder.visibility = View.VISIBLE
                // While a download runs the drawable is still null, so a rebind in that window
                // cancels the download and restarts it.
                vh.previewUrlShown = newUrl
                if (newUrl != null) {
                    // lifecycleScope cancels the job when the activity is destroyed and resumes on
                    // the main thread for the view updates.
                    vh.loadJob = vh.lifecycleOwner.lifecycleScope.launch {
                        val bitmap = withContext(Dispatchers.IO) {
                            PreviewImageFetcher(0, newUrl, this).run()
                        } as Bitmap?
                        if (bitmap != null) {
                            iv.setImageBitmap(bitmap)
                            iv.visibility = View.VISIBLE
                            vh.placeholder.visibility = View.GONE
                        }
                    }
                }
            }

            // ---- version rows
            val versionsContainer = vh.versionsContainer
            // Rows are rebuilt on every bind; without clearing, the old rows would stay under the
            // new ones.
            versionsContainer.removeAllViews()
            val inflater = LayoutInflater.from(vh.itemView.context)
            for (version in item.versions) {
                val row = inflater.inflate(R.layout.item_paywall_version_row, versionsContainer, false)
                val divider = row.findViewById<View>(R.id.version_divider)
                val statusDot = row.findViewById<View>(R.id.version_status_dot)
                val label = row.findViewById<TextView>(R.id.version_label)
                val date = row.findViewById<TextView>(R.id.version_date)
                val loading = row.findViewById<ProgressBar>(R.id.version_loading)
                val icon = row.findViewById<ImageView>(R.id.version_preview_icon)
                val content = row.findViewById<View>(R.id.version_row_content)

                val showDivider = version.showDivider
                val previewable = version.isPreviewable
                val formattedDate = version.formattedDate

                divider.visibility = if (showDivider) View.VISIBLE else View.GONE
                ((statusDot.background.mutate()) as? GradientDrawable)
                    ?.setColor(version.statusColor)
                label.text = version.displayLabel
                if (formattedDate != null) {
                    date.visibility = View.VISIBLE
                    date.text = formattedDate
                } else {
                    date.visibility = View.GONE
                }

                // With "v2" selected, the v2 row shows a spinner at full opacity, every row stops
                // taking clicks and the other rows are dimmed to 0.4; with nothing selected,
                // previewable rows are clickable and only non-previewable ones are dimmed.
                val isThisLoading = selectedVersionId == version.versionId
                val clickable = previewable && selectedVersionId == null

                loading.visibility = if (isThisLoading) View.VISIBLE else View.GONE
                icon.visibility = if (!isThisLoading && previewable) View.VISIBLE else View.GONE
                content.alpha = if (!clickable && !isThisLoading) 0.4f else 1.0f
                content.isClickable = clickable
                // setOnClickListener makes the view clickable again, so the enabled flag inside
                // VersionClickListener is what drops clicks on disabled rows.
                content.setOnClickListener(
                    VersionClickListener(clickable, onVersionSelected, version),
                )

                versionsContainer.addView(row)
            }
        }
        else -> {
            val r = holder as l_2
            val itemView: View = r.a
            // Rows that should not be shown get a zero size
            if (isVersionEnabled(position)) {
                itemView.setLayoutParams(RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT))
            } else {
                itemView.setLayoutParams(RecyclerView.LayoutParams(0, 0))
            }

            val names = source as Array<String>
            val title = r.u
            val image = r.w
            val subtitle = r.v
            title.text = names[position]
            val subtitleText = (subtitles as Array<String?>)[position]
            if (subtitleText == null) {
                subtitle.setVisibility(View.GONE)
            } else {
                subtitle.text = subtitleText
            }
            val drawable = (extras as Array<Drawable?>)[position]
            if (drawable == null) {
                image.setVisibility(View.GONE)
            } else {
                image.setImageDrawable(drawable)
                image.setVisibility(View.VISIBLE)
            }
        }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (kind) {
            0 -> CardViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_paywall_preview_card, parent, false),
                subtitles as ControlPanelActivity,
            )
            else -> {
                val host = selectedVersionId as q_2
                l_2(
                    host,
                    LayoutInflater.from(host.context)
                        .inflate(R.layout.exo_styled_settings_list_item, parent, false),
                )
            }
        }

    /**
     * Only kind 0 is reset here: cancelling the load and clearing previewUrlShown means the next
     * bind always starts a fresh load.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (kind == 0) {
            val vh = holder as CardViewHolder
            val iv = vh.previewImage
            vh.loadJob?.cancel()
            vh.loadJob = null
            iv.setImageDrawable(null)
            iv.visibility = View.GONE
            vh.placeholder.visibility = View.VISIBLE
            vh.previewUrlShown = null
        }
    }

    fun setSelectedVersionId(versionId: String?) {
        // notifyDataSetChanged runs unless both the old and new ids are null, so null to "v1" and "v1" to "v1"
        // both trigger it.
        val previous = selectedVersionId as String?
        selectedVersionId = versionId
        if (previous != null || versionId != null) {
            notifyDataSetChanged()
        }
    }

    fun isVersionEnabled(position: Int): Boolean {
        // This is only valid in kind 1, where selectedVersionId holds the host; with no b1 every
        // position is disabled, positions 0 and 1 depend on U0 checks, and later positions are
        // always enabled.
        val blockStyle = selectedVersionId as q_2
        val versionNames = blockStyle.b1 ?: return false
        return when (position) {
            0 -> versionNames.U0(13)
            1 -> versionNames.U0(30) && blockStyle.b1.U0(29)
            else -> true
        }
    }
}
