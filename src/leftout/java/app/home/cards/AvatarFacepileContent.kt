/*
 * Composable content that draws a stacked avatar facepile for a server-sent home card, and draws
 * nothing unless the card's avatar details are of the FACEPILE type.
 */
package app.home.cards

import app.compose.runtime.Composer
import app.compose.runtime.ComposerImpl
import app.util2.SharedHelpers
import io.intercom.android.sdk.models.AvatarType
import io.intercom.android.sdk.models.OpenMessengerResponse

class AvatarFacepileContent(
    val homeCard: OpenMessengerResponse.NewConversationData.HomeCard,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        // Recomposes unless the low two bits of flags equal 2 while the composer is skipping;
        // flags 2 with skipping on jumps to the group end.
        if ((flags and 3) != 2 || !(composer as ComposerImpl).isSkipping()) {
            // A FACEPILE card must carry at least one avatar, since index 0 is read without a
            // check; three avatars give one lead and two behind it.
            if (homeCard.avatarDetails?.avatarType == AvatarType.FACEPILE) {
                // The first avatar leads, the remaining ones are stacked behind it.
                SharedHelpers.avatarFacepile(
                    null,
                    homeCard.avatarDetails.avatars[0].build(),
                    SharedHelpers.toImmutable(
                        homeCard.avatarDetails.avatars.drop(
                            1,
                        ).map { it.build() },
                    ),
                    36f,
                    null,
                    composer,
                    3072,
                    17,
                )
            }
        } else {
            (composer as ComposerImpl).skipToGroupEnd()
        }
    }
}
