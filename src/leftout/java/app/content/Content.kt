/*
 * Header state holding cards, admin avatars, an optional bot avatar, a teammate-access flag and
 * the header; cards and avatars are kept in mutable ArrayLists.
 */
package app.content

import app.avatar.BotAvatar
import io.intercom.android.sdk.models.PoweredBy

data class Content internal constructor(
    override val poweredBy: PoweredBy?,
    val cards: ArrayList<ContentCard>,
    val adminsAvatars: ArrayList<AdminAvatar>,
    val botAvatar: BotAvatar?,
    val teammateAccessEnabled: Boolean,
    val header: ContentHeader,
) : HeaderState()
