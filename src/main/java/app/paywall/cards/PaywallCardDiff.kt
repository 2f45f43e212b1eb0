/*
 * Tells the control panel's list differ which cards are the same paywall (same uuid) and which
 * have changed in any shown field, so a new list moves, updates or inserts only what differs.
 */
package app.paywall.cards

import androidx.recyclerview.widget.DiffUtil

object PaywallCardDiff : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        (oldItem as PaywallCardUiModel).paywallUuid == (newItem as PaywallCardUiModel).paywallUuid

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
