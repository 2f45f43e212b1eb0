/*
 * Runs one of several unrelated actions chosen by caseIndex, casting its three untyped arguments
 * to the types that case expects. The cases finish an asynchronous crop load, build an initials
 * avatar, register animation callbacks, launch list-item tasks, move media into an album folder,
 * show a bitmap, and apply a state update. Passing the wrong argument types for a case fails with
 * a ClassCastException at the cast.
 */
package app.media3

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.AnimatedImageDrawable
import android.provider.MediaStore
import android.widget.ImageView

import com.canhub.cropper.CropImageActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.b0_2

import app.content.ContentUpdater

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.util.Locale

import kotlin.jvm.internal.Ref

import app.coroutine.MediaUtils
import app.avatar.AvatarOptions
import app.animation2.InitialsDrawable
import app.animation2.FallbackAvatarDrawable
import app.lifecycle.ErrorLogger
import http.exchange.CommonUtils
import app.text.input.SuspendTask
import app.text.input.ListItemStyle
import app.animation.AnimatedView
import app.drawable.LambdaAnimationCallback
import app.ui.ComposableState
import app.medialibrary.MediaAsset
import app.medialibrary.MediaStoreUris
import app.exceptions.MediaException
import app.state.StateUpdater
import app.state.StateValue
import app.state.StateHolder

class BackgroundTask(val caseIndex: Int, val receiver: Any?, val firstArg: Any?, val secondArg: Any?) {
    /**
     * Most cases return Unit, but case 1 returns the result of b0_2.k and case 3 returns the Job
     * of its second launch.
     */
    suspend operator fun invoke(): Any? = when (this.caseIndex) {
        0 -> { val coroutineScope = this.receiver as CoroutineScope; val cropImageScope = this.firstArg as CropImageScope; val cropResult =
            this.secondArg as CropResult
            var completed = false
            // The result is applied only while the scope is still active and the weakly held view
            // still exists. Otherwise completed stays false and the bitmap is recycled below.
            if (coroutineScope.isActive) {
                val cropImageView = cropImageScope.cropViewRef.get()
                if (cropImageView != null) {
                    completed = true
                    cropImageView.y0 = null; cropImageView.h()
                    // Rotation, flips and the bitmap are copied into the view only on success. On
                    // the error path the error is passed to the activity instead.
                    if (cropResult.error == null) { cropImageView.U = cropResult.degreesRotated; cropImageView.W = cropResult.flipHorizontally
                        cropImageView.a0 = cropResult.flipVertically; cropImageView.f(cropResult.bitmap, 0, cropResult.uri, cropResult.sampleSize, cropImageView.U)
                    }
                    val listener = cropImageView.o0
                    if (listener != null) {
                        val activity = listener as CropImageActivity
                        val error = cropResult.error
                        if (error == null) {
                            activity.n0.H0?.let { rect -> activity.o0?.setCropRect(rect) }
                            val initialRotation = activity.n0.I0
                            // Only positive stored degrees are applied, so a value of zero leaves
                            // the view's rotation unchanged.
                            if (initialRotation > 0) activity.o0?.setRotatedDegrees(initialRotation)
                            if (activity.n0.R0) activity.C()
                        } else {
                            activity.F(null, error, 1)
                        }
                    }
                }
            }
            // The bitmap is only kept when it was handed over to the view
            if (!completed) cropResult.bitmap?.recycle()
            Unit }

        1 -> { val context = this.receiver as Context; val filename =
            this.firstArg as String; val avatarOptions = this.secondArg as AvatarOptions
            // The avatar is a 48 dp square converted to pixels for the current density and used
            // for both width and height.
            val sizePx = MediaUtils.dpToPx(48f, context)
            // Whitespace is trimmed first, so "  report.pdf" gives "R" after upper-casing in the
            // default locale. A blank name gives an empty string rather than failing.
            val firstLetter = filename.trim().firstOrNull()?.toString() ?: ""
            val drawable = try { InitialsDrawable(firstLetter.uppercase(Locale.getDefault()), avatarOptions.color)
            } catch (e: Exception) { ErrorLogger.logger.e("Failed to generate initials avatar: ${e.message}")
                FallbackAvatarDrawable(context, avatarOptions.color) };
            b0_2.k(drawable, sizePx, sizePx) }

        2 -> { val animatedImageDrawable = this.receiver as AnimatedImageDrawable; val onEndCallback =
            this.firstArg as Function0<Unit>; val onStartCallback = this.secondArg as Function0<Unit>
            animatedImageDrawable.registerAnimationCallback(LambdaAnimationCallback(onEndCallback, onStartCallback)); Unit }

        3 -> { val coroutineScope = this.receiver as CoroutineScope; val composableState = this.firstArg as ComposableState; val listItemStyle = this.secondArg as ListItemStyle
            // UNDISPATCHED runs each task in the caller's thread up to its first suspension, so
            // task 1 has started before task 2 is launched.
            coroutineScope.launch(start = CoroutineStart.UNDISPATCHED, block = SuspendTask(composableState, listItemStyle, null, 1));
            coroutineScope.launch(start = CoroutineStart.UNDISPATCHED, block = SuspendTask(composableState, listItemStyle, null, 2)) }

        4 -> { val mediaItems = this.receiver as List<MediaAsset>
            // Each mime type is mapped to a directory, and the set collapses duplicates. Items
            // that map to the same directory give one entry, while two different directories
            // reject the move with code 11. An empty list reaches first() on an empty set and
            // throws NoSuchElementException.
            val mimeTypes = mediaItems.map { CommonUtils.directoryFor(it.mimeType, false) }.toSet()
            if (mimeTypes.size > 1) throw MediaException("The album contains incompatible file types.", 11)
            val mimeType = mimeTypes.first()
            // The relative path is the directory, the platform separator, then the album name. For
            // example, directory D and album Trip give D/Trip.
            val newAlbumPath = "$mimeType${java.io.File.separator}${this.firstArg as String}"
            val contentValues = ContentValues().apply { put("relative_path", newAlbumPath) }
            val context = this.secondArg as ReactApplicationContext
            for (item in mediaItems) {
                // The collection URI comes from each item's own mime prefix. A null type falls
                // back to images and unknown prefixes to the fallback URI. The item id is then
                // appended to address its single row.
                val imageUri = when (val mime = item.mimeType) {
                    null -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    else -> when { mime.startsWith("image") -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        mime.startsWith("video") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        mime.startsWith("audio") -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStoreUris.FALLBACK_URI
                    }
                };  ContentUpdater.update(context.contentResolver,
                    ContentUris.withAppendedId(imageUri, item.id.toLong()), contentValues)
            };  Unit }

        // A null bitmap sends the view down the unavailable path instead of clearing its image.
        5 -> { val imageBitmap = this.receiver as Bitmap?
            if (imageBitmap != null) { val imageView = this.secondArg as ImageView; imageView.setImageBitmap(imageBitmap) }
            else AnimatedView.onBitmapUnavailable(this.firstArg as AnimatedView);  Unit }

        else -> { val objectRef = this.receiver as Ref.ObjectRef<StateValue>
            // This runs for every caseIndex outside 0–5. The updater's result is stored in the
            // shared ref first, so the ref and the holder end up with the same value.
            val updater = this.firstArg as StateUpdater
            objectRef.element = updater.update(objectRef.element)
            (this.secondArg as StateHolder).state = objectRef.element;  Unit } }
}
