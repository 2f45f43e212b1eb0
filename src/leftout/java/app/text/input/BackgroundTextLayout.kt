/*
 * Decides whether text layout can start early on a background executor and, if so, submits a
 * TextLayoutTask built from the text, style, fonts, placeholders and the current layout direction
 * and density. The executor comes from LocalBackgroundExecutor, whose default is null, so nothing
 * is submitted unless a composition provides one.
 */
package app.text.input

import android.os.Build
import app.bridge4.AnnotatedText
import app.bridge4.TextStyle
import font.FontFamilyResolver
import platform.LocalDensity
import platform.LocalLayoutDirection
import runtime.Composable
import runtime.CompositionLocal
import textlayout.TextLayoutTask
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

val LocalBackgroundExecutor : CompositionLocal<Executor?> = CompositionLocal<Executor?> { null }

// Cached result of the processor count check
private var cachedMultiCoreCheck : Boolean? = null

/**
 * True only on API level P or later, for lengths 8 to 999, on devices with at least 4 processors;
 * for example, 500 characters on 8 cores gives true, but 1000 gives false because until excludes
 * the end.
 */
fun shouldUseBackgroundLayout(length: Int): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && length in 8 until 1000) {
        if (cachedMultiCoreCheck == null) {
            cachedMultiCoreCheck = Runtime.getRuntime().availableProcessors() >= 4
        }
        return cachedMultiCoreCheck!!
    }
    return false
}

@Composable
fun launchTextLayout(
    annotatedText: AnnotatedText,
    textStyle: TextStyle,
    fontFamilyResolver : FontFamilyResolver,
    placeholders : List<*>
){
    val executor = LocalBackgroundExecutor.current
    val length = annotatedText.text.length
    if (executor != null && shouldUseBackgroundLayout(length)) {
        val layoutDirection = LocalLayoutDirection.current
        val density = LocalDensity.current
        try{
            executor.execute(
                TextLayoutTask(
                    textStyle = textStyle,
                    layoutDirection = layoutDirection,
                    placeholders = placeholders,
                    text = annotatedText,
                    density = density,
                    fontFamilyResolver = fontFamilyResolver,
                )
            )
        }catch (e: RejectedExecutionException){
            // the text is then laid out without the background task
        }
    }
}
