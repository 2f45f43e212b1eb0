/*
 * Renders file attachments as chips and opens them in another app when tapped. FileList draws each
 * of a ticket's files through FileAttachmentStyled, which passes the name, colors and a leading
 * icon to ChipWithIcons. That icon is the caller's lead if one is given, otherwise one chosen from
 * the FileType. FileAttachment presets the chip with accent colors and a fixed icon, and
 * fileTypeOf maps a MIME string to a FileType.
 */
package app.conversation.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import app.theme.LocalAppColors
import app.ui.compose.ChipWithIcons
import io.intercom.android.sdk.models.FileType
import io.intercom.android.sdk.models.Ticket

/**
 * Single file attachment chip: leading icon + file name.
 */
@Composable
fun FileAttachment(
    modifier: Modifier,
    fileName: String,
    fileType: FileType,
) {
    // A lead is always passed here, so FileAttachmentStyled never reaches its FileType-based icon
    // choice and fileType has no visible effect on this chip; border and background share the
    // accent color.
    FileAttachmentStyled(
        modifier = modifier,
        fileName = fileName,
        fileType = fileType,
        borderColor = LocalAppColors.current.accent,
        background = LocalAppColors.current.accent,
        lead = {
            Icon(
                painter = painterResource(2131231108),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        },
    )
}

@Composable
internal fun FileAttachmentStyled(
    modifier: Modifier,
    fileName: String,
    fileType: FileType,
    background: Color = LocalAppColors.current.primary.copy(alpha = 0.1f),
    borderColor: Color = LocalAppColors.current.primary,
    lead: (@Composable () -> Unit)? = null,
    trail: (@Composable () -> Unit)? = null,
) {
    ChipWithIcons(
        modifier = modifier,
        text = fileName,
        background = background,
        borderColor = borderColor,
        icons = {
            if (lead != null) {
                lead.invoke()
            } else {
                // Only VIDEO and IMAGE get their own icons; every other FileType, including
                // ATTACHMENT, falls back to the generic file icon that FileAttachment also uses.
                val icon = when (fileType) {
                    FileType.VIDEO -> painterResource(2131231118)
                    FileType.IMAGE -> painterResource(2131231124)
                    else -> painterResource(2131231108)
                }
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            }
        },
        trail = trail,
    )
}

/**
 * Matches by case-sensitive prefix on the whole string, so "image/png" gives IMAGE and "video/mp4"
 * gives VIDEO, while "application/pdf", an empty string or "Image/png" give ATTACHMENT.
 */
fun fileTypeOf(mimeType: String): FileType = when {
    mimeType.startsWith("image") -> FileType.IMAGE
    mimeType.startsWith("video") -> FileType.VIDEO
    else -> FileType.ATTACHMENT
}

@Composable
fun  FileList(modifier: Modifier = Modifier, files:List<Ticket.TicketAttribute.FilesAttribute.File>){
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Draws one chip per file in list order, 6dp apart, with the default primary-tinted
        // colors; an empty list draws an empty Column.
        files.forEach { file ->
            FileAttachmentStyled(
                modifier = Modifier.clickable {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, file.url.toUri()).apply {
                            // Android requires this flag when an activity is started from a
                            // context that is not an Activity, and LocalContext may be any
                            // Context.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // If no installed app can view the URL, the exception is caught and
                        // ignored, so the tap does nothing.
                        context.startActivity(intent)
                    } catch (_: ActivityNotFoundException) { }
                },
                fileName = file.name,
                fileType = file.fileType,
            )
        }
    }
}
