/*
 * Bundles unrelated callback roles into one class: extractor factory, executor shutdown, deferred
 * provider handling, component factory, failure logging, text transformation, easing and media
 * copying. The constructor's Int constraints is its only state and never changes. Every method
 * switches on it, running one branch for a specific code and a default branch for any other, so an
 * instance must be built with the code matching the role it will serve.
 */
package app.bridge4

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log

import animation.Easing
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.NativeMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.runtime.ReactInstance
import com.facebook.react.uimanager.UIConstantsProviderBinding
import com.facebook.react.uimanager.w0_2
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import components.ComponentContainer
import components.ComponentFactory
import concurrent.DirectExecutor
import container.ContainerExtractor
import content.ContentHelper
import extractor.Extractor
import extractor.ExtractorsFactory
import files.FileHelper
import inject.DeferredHandler
import inject.Provider
import input.OffsetMapping
import input.TransformedText
import input.VisualTransformation
import picker.MediaFile
import picker.MediaUris
import stream.StreamExtractor
import subtitle.SubtitleParsers
import tasks.OnFailureListener
import tokens.TextToken
import tokens.Token
import tokens.TokenKind
import util.Consumer

import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

import kotlin.Pair

class ModuleBridge(@JvmField val constraints: Int) : ExtractorsFactory, Consumer<Any?>, DeferredHandler<Any?>,
    ComponentFactory<Any?>, OnFailureListener, VisualTransformation, Easing,
    UIConstantsProviderBinding.DefaultEventTypesProvider {

    private fun ignoreProvider(provider: Provider<Any?>) {}

    /**
     * Code 7 returns without reading the provider; every other code reads it and then always
     * throws.
     */
    override fun handle(provider: Provider<Any?>) {
        when (constraints) {
            7 -> return
            else -> {
                // Null fails with a NullPointerException, any other value with a ClassCastException.
                provider.get()!!
                throw ClassCastException()
            }
        }
    }

    /**
     * A non-ExecutorService argument throws ClassCastException; an executor stops accepting new
     * tasks while already submitted ones still run.
     */
    override fun accept(service: Any?) {
        (service as ExecutorService).shutdown()
    }

    /**
     * Code 25 maps progress through four parabolic segments that meet 1.0 at each breakpoint,
     * starting at 0 and ending at 1; other codes return progress unchanged.
     */
    override fun transform(progress: Float): Float {
        return if (constraints == 25) {
            // Bounce-out curve.
            if (progress < 0.36363637f) {
                7.5625f * progress * progress
            } else if (progress < 0.72727275f) {
                // Worked: progress 0.5 gives (0.5 - 0.54545456)² * 7.5625 + 0.75 = 0.015625 + 0.75
                // = 0.765625.
                var progress = progress - 0.54545456f
                7.5625f * progress * progress + 0.75f
            } else if (progress < 0.90909094f) {
                var progress = progress - 0.8181818f
                7.5625f * progress * progress + 0.9375f
            } else {

                val progress = progress - 0.95454544f
                7.5625f * progress * progress + 0.984375f
            }
        } else {
            progress
        }
    }

    /**
     * Returns the text unchanged with the identity offset mapping, so every offset maps to itself.
     */
    override fun filter(payload: AnnotatedText): TransformedText {
        return TransformedText(payload, OffsetMapping.identity)
    }

    /**
     * Only logs; the error is neither rethrown nor passed on.
     */
    override fun onFailure(error: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", error)
    }
 
    /**
     * Builds a new one-element array on each call: code 2 gets a ContainerExtractor with the
     * default subtitle parser factory, any other code a StreamExtractor.
     */
    override fun createExtractors(): Array<Extractor> {
        return when (constraints) {
            2 -> arrayOf<Extractor>(ContainerExtractor(SubtitleParsers.defaultFactory, 16))
            else -> arrayOf<Extractor>(StreamExtractor())
        }
    }

    /**
     * Code 4 only copies src into dir and leaves the source in place; other codes copy and then
     * remove the source, and every branch returns the copy. An IOException from copyInto escapes
     * before any deletion.
     */
    @Throws(IOException::class)
    fun copyMediaFile(src: MediaFile, dir: File, context: ReactApplicationContext): File { return when (constraints) {
        4 -> FileHelper.copyInto(src, dir)
        else -> {
            val destination: File
            // From API 30 the source is addressed by a content URI built from its id, so an id
            // that is not a number fails in toLong before anything is copied.
            if (Build.VERSION.SDK_INT >= 30 && src != null) {
                val mediaId: String = src.id
                val imageUri: Uri
                // The video collection is used when kotlin.text.y_2.s(mimeType, "video", false)
                // returns true; otherwise the images collection is used.
                if (kotlin.text.y_2.s(src.mimeType, "video", false)) {
                    imageUri =
                        ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            mediaId.toLong()
                        )
                } else {
                    imageUri =
                        ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            mediaId.toLong()
                        )
                }
                destination = FileHelper.copyInto(src, dir)
                // Deletion comes after the copy, so the media entry is removed only once copyInto
                // has returned.
                ContentHelper.deleteContent(
                    context.contentResolver,
                    imageUri
                )
            } else {
                destination = FileHelper.copyInto(src, dir)
                // Below API 30 the file itself is deleted first, then the media-store row whose
                // _data column equals its path.
                src.delete()
                context.contentResolver.delete(
                    MediaUris.files,
                    "_data=?",
                    arrayOf(
                        src.path
                    )
                )
            }
            destination
        }
    }
    }

    /**
     * Each call builds a new native map with the bubblingEventTypes and directEventTypes entries
     * taken from w0_2.a and w0_2.b.
     */
    override fun getDefaultEventTypes(): NativeMap {
        val instanceConstant = ReactInstance.h
        return Arguments.makeNativeMap(
            kotlin.collections.t0_2.g(
                Pair("bubblingEventTypes", w0_2.a),
                Pair("directEventTypes", w0_2.b)
            )
        )
    }

    /**
     * Code 18 casts value to String and makes a TextToken, ignoring position; other codes cast to
     * CharSequence and make a DATADOG Token. A value of the wrong type throws ClassCastException,
     * while null passes both nullable casts.
     */
    fun createTracedSpan(
        value: Any?,
        position: Int,
        start: Int,
        end: Int,
    ): Any { return when (constraints) {
        18 -> {
            val s = value as String?
            TextToken(s, start, end)
        }
        else -> {
            val sequence = value as CharSequence?
            Token(TokenKind.DATADOG, position, sequence, start, end)
        }
    } }

    /**
     * Codes 8, 9 and 10 read ExecutorsRegistrar.a, c and b in that order and cast the result to
     * ScheduledExecutorService; 11 returns the direct executor; any other code delegates to
     * FirebaseInstallationsRegistrar.a with the container.
     */
    override fun create(activityResult: ComponentContainer): Any? {
        return when (constraints) {
            8 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            9 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            10 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            11 -> {
                val lazyExecutor = ExecutorsRegistrar.a
                DirectExecutor.INSTANCE
            }
            else -> FirebaseInstallationsRegistrar.a(activityResult)
        }
    }

    /**
     * Code 22 returns the character unchanged; other codes pass it through Token.normalize.
     */
    fun transformChar(charCode: Char): Char { return when (constraints) {
        22 -> charCode
        else -> Token.normalize(charCode)
    } }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Code 27 returns FlacExtractor's Int constructor only when FlacLibrary.isAvailable() returns
     * Boolean true, and null otherwise; other codes return MidiExtractor's no-argument
     * constructor. A missing class throws ClassNotFoundException instead of returning null.
     */
    fun loadExtractorConstructor(): Constructor<out Extractor>? {
        return when (constraints) {
            27 -> {
                val flacLibraryClass = Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                val isAvailableMethod = flacLibraryClass.getMethod("isAvailable")
                val result = isAvailableMethod.invoke(null)
                if (true == result) Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(
                    Extractor::class.java).getConstructor(Int::class.java) else null
            }
            else -> Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor::class.java)
                .getConstructor()
        }
    }

}
