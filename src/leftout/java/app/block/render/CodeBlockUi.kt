/*
 * Renders a code block from a Block as a bordered card with a header row above a
 * sideways-scrolling area of line numbers and code. drawCodeBlock is the entry point. It builds
 * HTML from the block's highlighted HTML or its plain text, parses that into styled text, and
 * derives the plain code string and line count. It passes these to drawCopyHeader and
 * drawCodeBlockSurface. Whether lineNumberImageKey is an ExpandedState picks the corner radius,
 * the height cap, the weight behaviour and which header button appears. drawCodeBlockDialog reuses
 * drawCodeBlock full-window, with an ExpandedState whose close action dismisses the dialog.
 */
package app.block.render

import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.OpenInFull
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.logging.ErrorLogger
import app.theme.SdkTheme
import app.typography.LocalTypeScale
import com.lorreria.lorreria.R
import io.intercom.android.sdk.blocks.lib.models.Block
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

val logger = ErrorLogger.getLogger()

private val htmlTagOrSpaceRegex = Regex("<[^>]*>| ")

// Constants for UI dimensions and timings
val maxContentHeight = 416.dp
val cornerRadius = 8.dp
val expandedCornerRadius = 12.dp
/**
 * Time in milliseconds that the check icon stays shown after a copy.
 */
const val copiedStateDurationMillis = 1500L
val defaultSpacing = 20.dp
val buttonSize = 40.dp
/**
 * Icons are drawn at the same 20dp as defaultSpacing, inside 40dp buttons.
 */
val iconSize = defaultSpacing
val largePadding = 16.dp

/**
 * Declared on ColumnScope so it can call weight, which only a Column parent provides.
 */
@Composable
fun ColumnScope.drawCodeBlockSurface(
    isExpanded: Boolean,
    lineCount: Int,
    annotatedText: AnnotatedString,
    textColor: Color,
    lineNumberColor: Color,
    textStyle: TextStyle,
) {
    // Expanded blocks fill the remaining height, collapsed ones only take what they need
    val weightModifier =
        if (isExpanded) {
            Modifier.fillMaxWidth().weight(1f)
        } else {
            // With fill = false the area takes no more height than its content, but it still
            // cannot push the column past the heightIn cap set in drawCodeBlock.
            Modifier.fillMaxWidth().weight(1f, fill = false)
        }
    // horizontalScroll together with softWrap = false keeps every code line on one visual row, so
    // row n of the numbers always lines up with code line n. The numbers sit inside the scrolled
    // Row and move sideways with the code.
    Box(
        modifier = weightModifier.horizontalScroll(rememberScrollState()),
    ) {
        // Code always reads left to right
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Row(modifier = Modifier.padding(largePadding)) {
                // Numbers and code share textStyle, so their line heights match row for row.
                drawLineNumbers(
                    lineCount = lineCount,
                    textStyle = textStyle,
                    color = lineNumberColor,
                    modifier = Modifier.padding(end = largePadding),
                )
                Text(
                    text = annotatedText,
                    color = textColor,
                    style = textStyle,
                    softWrap = false,
                )
            }
        }
    }
}

@Composable
fun drawCopyHeader(
    code: String,
    iconTint: Color,
    labelColor: Color,
    actions: ResultScope,
) {
    val clipboardManager = LocalClipboardManager.current
    val hapticFeedback = LocalHapticFeedback.current
    val scope = rememberCoroutineScope()
    // Plain remembered state, owned by this header and reset whenever the composable leaves
    // composition.
    val copied = remember { mutableStateOf(false) }

    // Resets the copied indicator after a short delay
    LaunchedEffect(copied.value) {
        if (copied.value) {
            delay(copiedStateDurationMillis)
            copied.value = false
        }
    }

    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Locale.ROOT keeps the lowercasing independent of the device locale's casing rules.
        val label = stringResource(R.string.intercom_code_block_label).lowercase(Locale.ROOT)
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = labelColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalTypeScale.current.label,
        )
        // The haptic pulse and the icon swap happen at once, without waiting for the launched
        // clipboard write.
        IconButton(
            onClick = {
                scope.launch {
                    clipboardManager.setText(AnnotatedString(code))
                }
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                copied.value = true
            },
            modifier = Modifier.size(buttonSize).semantics { role = Role.Button },
        ) {
            Icon(
                imageVector = if (copied.value) Icons.Filled.Check else Icons.Filled.ContentCopy,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = iconTint,
            )
        }
        // A CollapsedState shows the expand button only when its onExpand is non-null. An
        // ExpandedState always shows a close button that calls onClose.
        when (actions) {
            is CollapsedState -> {
                val onExpand = actions.onExpand
                if (onExpand != null) {
                    IconButton(
                        onClick = onExpand,
                        modifier = Modifier.size(buttonSize).semantics { role = Role.Button },
                    ) {
                        Icon(
                            imageVector = Icons.Filled.OpenInFull,
                            contentDescription = null,
                            modifier = Modifier.size(iconSize),
                            tint = iconTint,
                        )
                    }
                }
            }
            is ExpandedState -> {
                IconButton(
                    onClick = actions.onClose,
                    modifier = Modifier.size(buttonSize).semantics { role = Role.Button },
                ) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null,
                        modifier = Modifier.size(iconSize),
                        tint = iconTint,
                    )
                }
            }
        }
    }
}

@Composable
fun drawCodeBlock(
    block: Block,
    displayMarks: Modifier,
    lineNumberImageKey: ResultScope,
    surface: Shape? = null,
) {
    val backgroundColor = SdkTheme.colors.surfaces.codeBlock
    val borderColor = SdkTheme.colors.borders.primary
    val textColor = SdkTheme.colors.text.primary
    val secondaryTextColor = SdkTheme.colors.text.secondary
    val iconTint = SdkTheme.colors.icons.secondary
    val syntax = SdkTheme.colors.syntax
    val codeTextStyle = SdkTheme.typography.body.copy(fontFamily = FontFamily.Monospace)
    // Expanded blocks get 12dp corners and collapsed ones 8dp, unless a surface shape is passed
    // in.
    val isExpanded = lineNumberImageKey is ExpandedState
    val cornerSize = if (isExpanded) expandedCornerRadius else cornerRadius
    // The same shape is used for clip and border, so the outline follows the clipped corners.
    val shape = surface ?: RoundedCornerShape(cornerSize)

    // Syntax spans are turned into font tags so that their colours survive the HTML parsing
    val highlightedHtml = block.highlightedHtml.ifBlank { null }
    val codeHtml =
        highlightedHtml?.let {
            // Opening tags are rewritten by the regex replacer. Closing tags are a plain text
            // swap, so every "</span>" in the string becomes "</font>".
            syntaxSpanRegex.replace(it, SyntaxSpanReplacer(syntax, textColor)).replace("</span>", "</font>")
        } ?: block.text

    // Keeps line breaks and spacing, which HTML would otherwise collapse
    val spanned =
        Html.fromHtml(
            lineBreakRegex.split(codeHtml).joinToString("<br>") { line ->
                if (highlightedHtml != null) {
                    line.replace(htmlTagOrSpaceRegex) { if (it.value == " ") "&nbsp;" else it.value }
                } else {
                    line.replace(" ", "&nbsp;")
                }
            },
            Html.FROM_HTML_MODE_LEGACY,
        )
    // Before parsing, each line from lineBreakRegex is joined with "<br>" and its spaces outside
    // tags become "&nbsp;". For example, "a  b" then "c" become "a&nbsp;&nbsp;b<br>c".
    val annotatedText = spanned.toAnnotatedString(LocalContext.current)
    val code = spanned.toString().replace('\u00A0', ' ').trimEnd()
    // Recounted only when code changes. An empty string still counts as one line, because lines()
    // returns a single empty entry.
    val lineCount = remember(code) { code.lines().size }

    // Expanded blocks get no cap and rely on displayMarks for their size, as the dialog does with
    // fillMaxSize.
    val sizeModifier = if (!isExpanded) displayMarks.heightIn(max = maxContentHeight) else displayMarks
    Column(
        modifier =
            sizeModifier
                .fillMaxWidth()
                .clip(shape)
                .background(backgroundColor)
                .border(1.dp, borderColor, shape),
    ) {
        drawCopyHeader(code, iconTint, secondaryTextColor, lineNumberImageKey)
        drawCodeBlockSurface(isExpanded, lineCount, annotatedText, textColor, secondaryTextColor, codeTextStyle)
    }
}

@Composable
fun drawCodeBlockDialog(
    block: Block,
    onDismiss: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // ExpandedState(onDismiss) makes the header's close button dismiss the dialog, the same as
        // a back press or an outside tap.
        drawCodeBlock(
            block = block,
            displayMarks = Modifier.fillMaxSize().padding(defaultSpacing),
            lineNumberImageKey = ExpandedState(onDismiss),
        )
    }
}

/**
 * Each number is left-padded to the digit count of lineCount. For lineCount 120 the width is 3, so
 * the rows run "  1" to "120". A lineCount of 0 gives an empty range and an empty text.
 */
@Composable
fun drawLineNumbers(
    lineCount: Int,
    textStyle: TextStyle,
    color: Color,
    modifier: Modifier,
) {
    // Right-aligns the numbers to the width of the largest one
    val width = lineCount.toString().length
    val numbers =
        remember(lineCount) {
            (1..lineCount).joinToString("\n") { it.toString().padStart(width) }
        }
    // The accessibility description is only the total count, so screen readers do not read every
    // number.
    Text(
        text = numbers,
        modifier = modifier.semantics { contentDescription = lineCount.toString() },
        color = color,
        style = textStyle,
    )
}
