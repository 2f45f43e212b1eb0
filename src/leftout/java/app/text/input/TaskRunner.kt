/*
 * Runs one of several unrelated actions chosen by the integer kind, treating first and second as
 * that action's two arguments. The secondary constructors fix the kind for link clicks (2) and log
 * appends (11), so callers need not know the numbers. Each branch casts its arguments to the exact
 * types it expects, so a mismatch between kind and argument types fails at run time with a
 * ClassCastException. Branches with nothing to give back return Unit. Kind 1 returns text, kind 4
 * a name map, kind 3 a new entry, and the dialog branch returns null after showing a dialog.
 */
package app.text.input

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import app.delegate.DialogBuilder
import app.io.files.ProductCacheEntry
import com.lorreria.lorreria.R
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The meaning and type of first and second depend entirely on kind, and nothing checks them beyond
 * the casts in each branch.
 */
@Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
class TaskRunner(val first: Any?, val kind: Int, val second: Any?) :
    () -> Any? {

    /**
     * Builds a link-click runner (kind 2); state is accepted but not stored, and the span and
     * context holder become first and second.
     */
    constructor(
        state: TextFieldState2?,
        spanStyle: AnnotatedSpan,
        contextHolder: ContextHolder
    ) : this(spanStyle, 2, contextHolder)

    /**
     * Builds a log-append runner (kind 11) with the line as second; owner is not kept.
     */
    constructor(logFile: LogFile, line: String, owner: LogOwner?) : this(logFile, 11, line)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val newValue = first as TextValue
                val state = second as MutableState2
                // The state is reassigned only when selection or composition differ, so a value
                // whose text changed but whose selection and composition match the current one is
                // never written here.
                if (!TextRange.sameRange(newValue.selection, (state.value as TextValue).selection) ||
                    newValue.composition != (state.value as TextValue).composition
                ) {
                    state.value = newValue
                }
                Unit
            }

            1 -> {
                val state = first as TextFieldState2?
                val base = second as AnnotatedText?
                if (state != null) {
                    // Each transform receives the same builder in list order, so later transforms
                    // see the edits of earlier ones; with no transforms the state's text is used
                    // as is.
                    val transforms = state.transforms
                    val annotatedString = if (transforms.isEmpty()) {
                        state.text
                    } else {
                        val builder = AnnotatedStringBuilder(state.text)
                        for (index in 0 until transforms.size) {
                            (transforms[index] as (AnnotatedStringBuilder) -> Unit).invoke(builder)
                        }
                        builder.text
                    }
                    // The result is written back into the state before returning, and the caller
                    // gets base only when that result is null or the state itself is null.
                    state.text = annotatedString
                    if (annotatedString != null) {
                        annotatedString
                    } else {
                        base
                    }
                } else {
                    base
                }
            }

            2 -> {
                val span = first as AnnotatedSpan
                val uriHandler = second as ContextHolder
                val annotation = span.item
                // URL annotations prefer their own listener and only fall back to opening the URL
                // in another app; tag spans have no fallback and do nothing without a listener.
                if (annotation is UrlAnnotation) {
                    val listener = annotation.linkListener
                    if (listener != null) {
                        listener.h(annotation)
                    } else {
                        try {
                            val url = annotation.url
                            try {
                                uriHandler.context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(url)
                                    )
                                )
                            } catch (e: ActivityNotFoundException) {
                                // Wrapping ActivityNotFoundException lets the outer catch handle
                                // it, so a link no app can open ends silently instead of crashing
                                // the click.
                                throw IllegalArgumentException("Can't open $url.", e)
                            }
                        } catch (e: IllegalArgumentException) {
                        }
                    }
                } else {
                    if (annotation is TagSpan) {
                        val listener = annotation.linkListener
                        if (listener != null) {
                            listener.h(annotation)
                        }
                    }
                }
                Unit
            }

            // Pairs the two string arguments into a new entry in the order given.
            3 -> AppConfigEntry(first as String, second as String)
            4 -> {
                val descriptor = first as SerialDescriptor
                val json = second as JsonCodec

                // Maps every alternative JSON name to the index of the element that declares it,
                // for lookups while decoding. Only names from JsonNames annotations are added, not
                // the elements' own names.
                val map = LinkedHashMap<String, Int>()
                val configuration = json.configuration
                DescriptorChecks.check(descriptor, json)
                for (i in 0 until descriptor.elementsCount) {
                    val jsonNames = descriptor.getElementAnnotations(i).filterIsInstance<JsonNames>().firstOrNull()
                    if (jsonNames != null) {
                        val names = jsonNames.names()
                        if (names != null) {
                            for (name in names) {
                                val kindName: String = if (descriptor.kind == EnumKind.INSTANCE) "enum value" else "property"
                                val existingIndex = map[name]
                                // A name claimed twice is rejected. For example, if element 0
                                // lists "a" and "b" and element 1 lists "b", the loop throws at
                                // index 1 and names element 0 as the earlier owner.
                                if (existingIndex != null) {
                                    throw JsonFormatException(buildString {
                                        append("The suggested name '")
                                        append(name)
                                        append("' for ")
                                        append(kindName)
                                        append(' ')
                                        append(descriptor.getElementName(i))
                                        append(" is already one of the names for ")
                                        append("$kindName ${descriptor.getElementName(existingIndex)} in $descriptor")
                                    })
                                }
                                map[name] = i
                            }
                        }
                    }
                }
                // An empty result is replaced by the shared empty map, so descriptors without
                // alternative names keep no mutable map.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }

            // Combines the two field sets' mapSource results with plus, first before second.
            5 -> (first as FieldSet).mapSource() + (second as FieldSet).mapSource()
            6 -> {
                val controller = first as NavController
                val fallback = second as Function0<Unit>
                // Goes back when a back entry exists; otherwise control passes to the fallback,
                // which handles the case of nothing to return to.
                val entry = controller.backEntry()
                if (entry == null) {
                    fallback()
                } else {
                    controller.navigateBack()
                }
                Unit
            }

            // Looks up the preferences file from the context and the a field of the second
            // argument.
            7 -> TypefaceSupport.getPreferencesFile(
                first as Context,
                (second as com.google.android.gms.internal.play_billing.t0_2).a
            )

            8 -> {
                (first as (Any?) -> Unit).invoke((second as SectionItem).item)
                Unit
            }

            9 -> {
                (first as (Any?) -> Unit).invoke((second as ArticleRow).item)
                Unit
            }
            10 -> {
                (first as (Any?) -> Unit).invoke((second as CollectionRowData).item)
                Unit
            }
            11 -> {
                val logFile = first as LogFile
                val line = second as String
                try {
                    var text = line
                    // A newline is prepended only when the file already has content, so the first
                    // line starts the file and later lines each sit on their own line.
                    if (logFile.length() != 0L) text = "\n$text"
                    ProductCacheEntry.append(File(logFile.path), text, Charset.defaultCharset())
                } catch (e: Error) {
                } catch (e: IOException) {
                    throw Error(e)
                }
                Unit
            }

            12 -> {
                (first as ValueReceiver).receive(second)
                Unit
            }
            else -> {
                val request = first as PurchaseRequest
                val context = second as Context
                val configProvider = request.configProvider as ConfigProvider
                val builder = DialogBuilder(context)
                builder.setTitle(R.string.intercom_tell_us_more)
                val layout = LinearLayout(context)
                layout.orientation = LinearLayout.VERTICAL
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the input fills the dialog's
                // width and is as tall as its content, with 16dp side margins.
                val layoutParams: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(-1, -2)
                val margin = dpToPx(16.0f, context)
                layoutParams.setMargins(margin, 0, margin, 0)
                val input: View = EditText(context)
                if (input.background != null) {
                    // mutate() gives this EditText its own background drawable, so the theme-color
                    // tint does not spread to other views sharing that drawable.
                    input.background.mutate().setColorFilter(
                        (configProvider.get() as AppConfig).themeColor,
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
                input.setLayoutParams(layoutParams)
                layout.addView(input)
                builder.setView(layout)
                builder.setPositiveButton(
                    android.R.string.ok,
                    RemarkDialogListener(request, 1, input)
                )
                builder.setNegativeButton(
                    android.R.string.cancel,
                    CancelDialogListener()
                )
                val dialog = builder.create()
                // The dialog must be shown before getButton, which returns null for buttons that
                // do not exist yet, so the button colors are set only after show().
                dialog.show()
                input.setOnFocusChangeListener(ComposableBlocks(dialog, 1))
                val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                positiveButton.setTextColor((configProvider.get() as AppConfig).themeColor)
                val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                negativeButton.setTextColor((configProvider.get() as AppConfig).themeColor)
                null
            }
        }
    }
}
