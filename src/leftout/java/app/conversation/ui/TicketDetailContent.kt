/*
 * Builds the body of a ticket detail card as a composable lambda that the caller invokes inside
 * its own composition. It first draws a rounded notice row with an icon, the notification message
 * and the item's date. If the item has attributes, it then draws a padded column that lists each
 * attribute's name above its value, rendered according to the attribute kind. File attributes go
 * to FileList, so their entries open in an external app when tapped.
 */
package app.conversation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bridge.Ref
import app.intercom.ui3.ThemeAccess
import io.intercom.android.sdk.models.Ticket

/**
 * Body content for the ticket detail card: a notification note followed by the ticket's
 * attributes (file attributes rendered as clickable files).
 */
internal fun TicketDetailContent(ticket: ListItem): @Composable () -> Unit = {
    Column(modifier = Modifier.padding(16.dp)) {
        // Clip comes before background so the fill follows the 8dp rounded corners, and padding
        // comes last so the 12dp inset stays inside the colored area.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(ThemeAccess.colors().background)
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = h2.b_2.V,
        ) {
            Icon(
                painter = painterResource(2131231118),
                contentDescription = null,
                modifier = Modifier.padding(top = 4.dp).size(16.dp),
                tint = ThemeAccess.colors().icon
            )
            Spacer(modifier = Modifier.width(16.dp))
            // help text: emphasised notice followed by the ticket's value
            Text(
                style = ThemeAccess.typography().body,
                text = buildAnnotatedString {
                    // Only the notice string and its trailing space get this span style; the date
                    // appended after the block keeps the Text's base style.
                    withStyle(SpanStyle(fontWeight = x3.k_2.Y)) {
                        append(stringResource(com.lorreria.lorreria.R.string.intercom_youll_be_notified_here_and_by_email))
                        append(" ")
                    }
                    append(ticket.date)
                },
                color = ThemeAccess.colors().text,
                lineHeight = 22.sp,
            )
        }
        Spacer(modifier = Modifier.height(24.dp))

        // When there are no attributes, the whole list and its spacing are skipped, leaving only
        // the notice row and the 24dp gap below it.
        if (ticket.attributes.isNotEmpty()) {
            Column(
                modifier = k0.j2_2.d(Modifier.padding(horizontal = 12.dp), 1f)
            ) {
                // Each attribute gets a label, a 2dp gap, its value and a 16dp gap, so the last
                // entry also ends with 16dp of trailing space.
                ticket.attributes.forEach { attr ->
                    Text(
                        text = attr.name,
                        style = ThemeAccess.typography().label
                    )
                    Spacer(modifier = Modifier.height(2.dp))

                    // Primitive and list attributes show their value as plain text, and
                    // UnSupported falls back to the value's toString. DateTime values are read as
                    // seconds and multiplied by 1000 into the milliseconds that
                    // Ref.formatTimeInMillisAsDate takes, so 1700000000 becomes 1700000000000.
                    when (attr) {
                        is Ticket.TicketAttribute.PrimitiveAttribute -> Text(
                            text = attr.value,
                            style = ThemeAccess.typography().body
                        )

                        is Ticket.TicketAttribute.ListAttribute -> Text(
                            text = attr.value,
                            style = ThemeAccess.typography().body
                        )

                        is Ticket.TicketAttribute.DateTimeAttribute -> Text(
                            text = Ref.formatTimeInMillisAsDate(attr.value.toLong() * 1000, "dd-MM-yyy, HH:mm"),
                            style = ThemeAccess.typography().body
                        )

                        is Ticket.TicketAttribute.FilesAttribute -> FileList(
                            files = attr.value
                        )

                        is Ticket.TicketAttribute.UnSupported -> Text(
                            text = attr.value.toString(),
                            style = ThemeAccess.typography().body
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}
