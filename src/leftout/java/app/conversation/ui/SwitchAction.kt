/*
 * Packs a target, a payload and an integer selector into one no-argument function, so a single
 * class can serve as many unrelated callbacks. invoke casts target and payload to the types the
 * chosen case expects and runs that case once; nothing is kept between calls beyond what those two
 * objects hold. Cases forward values to callbacks, open links and screens, copy message text,
 * build serial descriptors, fan events out to listeners, decode images and render the first page
 * of a PDF. Pairing a kind with objects of other types fails with ClassCastException at the first
 * cast.
 */
package app.conversation.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.provider.MediaStore
import androidx.lifecycle.w0_2
import com.lorreria.lorreria.R
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.l0_2
import com.facebook.react.views.modal.ReactModalHostManager
import app.coroutines.e0_2
import app.core2.r3_2
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.helpcenter.articles.IntercomArticleActivity
import io.intercom.android.sdk.models.Header
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.models.Ticket
import io.intercom.android.sdk.post.IntercomPostActivity
import app.callbacks.i1_2
import conversation.state.c2_2
import kotlin.jvm.internal.g0_2
import kotlin.jvm.internal.k0_2
import kotlinx.serialization.descriptors.SerialDescriptor
import app.lambdas2.o0_2
import app.conversation.ui.o
import app.conversation.ui.s_2
import app.blocks.u0_2
import r1.t1_2

/**
 * Runs one of several small actions, chosen by [kind], on [target] and [payload].
 */
class SwitchAction(val target: Any?, val kind: Int, val payload: Any?) : () -> Any? {
    /**
     * Swaps the order so the parcelable becomes target and the context becomes payload, the layout
     * that cases such as 21, which reads a Uri and a Context, expect.
     */
    constructor(context: Context, parcelable: Parcelable, kind: Int) : this(parcelable, kind, context)

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun invoke(): Any? {
        // Most branches return Unit; 4, 5, 16, 17, 21, 23, 24, 26 and the else branch return the
        // value they compute.
        return when (kind) {
            0 -> { val file = target as Ticket.TicketAttribute.FilesAttribute.File; val context = payload as Context
                ag0.r_2.a(file.url, context, vb0.w_2.a().j.b(), false)
                Unit
            }
            // The callback gets the ticket's id, not the ticket; 2 and 22 likewise pass one field
            // of the payload, while 7 and 13 pass the payload itself.
            1 -> { (target as (Any?) -> Any?).invoke((payload as Ticket).id); Unit }
            2 -> { (target as (Any?) -> Any?).invoke((payload as o).e); Unit }
            3 -> { (target as s_2).e(payload as String); Unit }
            4 -> op.k_2.c(target as op.k_2, payload as Canvas)
            // Combines the state's current value with the IntRange held in options.c.h through
            // al0.a_2 and returns a new p0.e_2 built from options, the value and that result; case
            // 17 follows the same steps with q0 types.
            5 -> { val state = target as r1.y_2; val options = payload as p0.t_2
                val createdContext = state.value as p0.d_2
                val contextMap = (options.c.h as o0_2).value as IntRange
                val popupAnchor = al0.a_2(contextMap, createdContext)
                p0.e_2(options, createdContext, popupAnchor)
            }
            6 -> { val context = payload as Context; val block = target as Block
                val q = IntercomArticleActivity.q0
                val articleId: String = block.articleId
                context.startActivity(
                    xk0.j_2.r(
                        context,
                        kc0.w_2(articleId, false, true, "conversation"),
                    )
                )
                Unit
            }
            7 -> { (target as (Any?) -> Any?).invoke(payload as c2_2); Unit }
            8 -> { val clipboard = target as i1_2; val part = payload as Part
                val logger = pd0.o.a
                // SecurityException is caught before the general Exception so a restricted user
                // gets its own log line; any other failure in pd0.l_2.k or the clipboard write is
                // logged with the copy-failed prefix, and neither escapes invoke.
                try {
                    val text = pd0.l_2.k(part)
                    (clipboard as j3.i_2).b(text)
                } catch (ex: SecurityException) {
                    logger.b("Clipboard access denied due to user restrictions: " + ex.message)
                } catch (ex: Exception) {
                    logger.b(f7.y_2.m(ex, StringBuilder("Failed to copy message to clipboard: ")))
                }
                Unit
            }
            9 -> { val account = target as Header.Expanded.SocialAccount; val context = payload as Context
                ag0.r_2.a(account.profileUrl, context, vb0.w_2.a().j.b(), false)
                Unit
            }
            10 -> { val function = target as (Any?, Any?) -> Any?; val entry = payload as ve0.c_2
                val text: String = entry.v.toString()
                function(text, entry.d)
                Unit
            }
            11 -> { val function = target as (Any?) -> Any?
                val url: String = (payload as Block).url
                function.invoke(url)
                Unit
            }
            12 -> { val context = payload as Context; val part = target as Part
                val q = IntercomPostActivity.q0
                context.startActivity(
                    wp.h_2.e(
                        context,
                        part,
                        part.parentConversation.id,
                        part.parentConversation.lastParticipatingAdmin(),
                        part.parentConversation.composerState.isVisible(),
                        false,
                    )
                )
                Unit
            }
            13 -> { (target as (Any?) -> Any?).invoke(payload as u0_2); Unit }
            14 -> { val callback = target as () -> Any?; val host = payload as f.o
                // The callback runs first, and only then is c0 called on the host with the
                // any-type MIME pattern.
                callback()
                host.c0("*/*")
                Unit
            }
            15 -> { (target as pf0.n).e(payload as List<*>); Unit }
            16 -> { val serialName = target as String; val serializer = payload as pk0.f_2
                // Returns tg.b_2.q for the serial name, rk0.c_2.d, an empty SerialDescriptor array
                // and a pk0.e_2 around the serializer; case 24 does the same with rk0.j_2.f and
                // s20.c_2.
                tg.b_2.q(serialName, rk0.c_2.d, arrayOf<SerialDescriptor>(), pk0.e_2(serializer, 0))
            }
            17 -> { val state = target as r1.y_2; val options = payload as q0.z_2
                val value = state.value as q0.o
                val rangeState = options.d.x as o0_2
                q0.q_2(options, value, al0.a_2(rangeState.value as IntRange, value))
            }
            18 -> { val modalHost = target as qp.g_2; val backCallback = payload as e.m_2
                // With no request-close callback set, the back key throws IllegalStateException;
                // otherwise the callback's e, i and v fields supply the dispatcher, l0_2 and modal
                // host that ReactModalHostManager.b takes with the back callback.
                val requestClose = modalHost.v
                    ?: throw IllegalStateException("onRequestClose callback must be set if back key is expected to close the modal")
                val listener = requestClose as com.google.firebase.messaging.n
                ReactModalHostManager.b(
                    listener.e as EventDispatcher,
                    listener.i as l0_2,
                    listener.v as qp.g_2,
                    backCallback,
                )
                Unit
            }
            19 -> { val tracker = target as ps.e_2; val onIdle = payload as t1_2
                // onIdle runs only when the count read from tracker.d is exactly 0; any other
                // value does nothing.
                if ((tracker.d as b2.a_2).get() == 0) onIdle.invoke()
                Unit
            }
            20 -> {
                val set = target as w.l0_2
                val scope = payload as r1.r_2
                val elements = set.b
                val metadata = set.a
                // Each Long in metadata packs eight one-byte slots, and slot k of group i belongs
                // to elements[i * 8 + k]; with fewer than two Longs lastIndex is negative and
                // nothing is visited.
                val lastIndex = metadata.size - 2
                // Walks the occupied slots of the hash set's metadata groups.
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var slot = metadata[index]
                        // When this masked test equals the constant, the whole group is skipped
                        // without checking its bytes one by one.
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // count is 8 for every group before lastIndex and 7 for the last: with
                            // lastIndex 5, at index 2 (2 - 5).inv() is 2, which shifts to 0,
                            // giving 8, while at index 5 the 0 inverts to -1, which shifts to 1,
                            // giving 7.
                            val count = 8 - ((index - lastIndex).inv() ushr 31)
                            for (offset in 0 until count) {
                                // A slot whose low byte is below 128, with its top bit clear,
                                // holds an element, which is handed to scope.z.
                                if ((slot and 0xFFL) < 128L) {
                                    scope.z(elements[(index shl 3) + offset])
                                }
                                // Shifting right by one byte brings the group's next slot into the
                                // low byte.
                                slot = slot shr 8
                            }
                            // A count below 8 only happens on the last group, so the loop ends
                            // there.
                            if (count != 8) {
                                break
                            }
                        }
                        if (index == lastIndex) {
                            break
                        }
                        index++
                    }
                }
                Unit
            }
            21 -> { val context = payload as Context; val uri = target as Uri
                // ImageDecoder exists only from API 28, so older devices use
                // MediaStore.Images.Media.getBitmap; both paths return a Bitmap.
                if (Build.VERSION.SDK_INT < 28) {
                    MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                } else {
                    ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, uri))
                }
            }
            22 -> { (target as (Any?) -> Any?).invoke((payload as tf0.c_2).a); Unit }
            23 -> { val serializer = target as pk0.a_2; val name = payload as String
                // A descriptor already held in serializer.c is returned as is; otherwise a new
                // tk0.v_2 is built on this call.
                val existing = serializer.c as tk0.v_2?
                if (existing != null) {
                    existing
                } else {
                    val consts = serializer.b as Array<Enum<*>>
                    val length = consts.size
                    val descriptor = tk0.v_2(name, length)
                    var i = 0
                    while (i < length) {
                        // Adds each enum constant's name in declaration order with false; an enum
                        // with no constants yields a descriptor with zero elements.
                        descriptor.c(consts[i].name, false)
                        i++
                    }
                    descriptor
                }
            }
            24 -> { val serialName = target as String; val serializer = payload as pk0.a_2
                tg.b_2.q(serialName, rk0.j_2.f, arrayOf<SerialDescriptor>(), s20.c_2(7, serializer))
            }
            25 -> {
                val provider = target as u10.o
                val event = payload as t10.f_2
                // Copies the listeners for the event's key into a list while holding the
                // provider's lock, so they run outside it and map changes during dispatch don't
                // affect this pass; an unknown key gives an empty list and calls nothing.
                val callbacks: List<Any?> = synchronized(provider) {
                    (provider.d[event.d] as Map<*, *>?)?.values?.toList() ?: emptyList()
                }
                for (callback: Any? in callbacks) (callback as (Any?) -> Any?)(event)
                Unit
            }
            26 -> {
                val decoder = target as ub.w_2
                val isSampled = payload as g0_2
                // This holder is handed to the ub.u_2 listener, and any ImageDecoder found in its
                // d field is closed in finally, whether decoding succeeded or threw.
                val imageDecoderRef = k0_2(0)
                var source: ub.x_2 = decoder.a_3
                val peek = source.h()
                // When the peeked bytes at offset 0 match either ub.p_2 value, the source is
                // passed through ub.o and am0.b_2.c and wrapped in ub.z_2 with a callback from the
                // decoder's context; otherwise the original source is decoded.
                if (peek.Q(0L, ub.p_2.b) || peek.Q(0L, ub.p_2.a)) {
                    val buffered = am0.b_2.c(ub.o(source.h()))
                    val context = decoder.b.a
                    val callback = ex.p_2(context, 11)
                    source = ub.z_2(buffered, callback, null)
                }
                try {
                    ImageDecoder.decodeDrawable(decoder.b(source), ub.u_2(imageDecoderRef, decoder, isSampled))
                } finally {
                    (imageDecoderRef.d as ImageDecoder?)?.close()
                    source.close()
                }
            }
            27 -> { val viewModel = target as ud0.f_2; val collectionId = payload as String
                e0_2.y(w0_2.i(viewModel), viewModel.g, null, r3_2(viewModel, collectionId, null, 2), 2)
                Unit
            }
            28 -> { (target as ud0.f_2).f(payload as Set<*>); Unit }
            else -> {
                val fetcher = target as ub.r_2
                val image = fetcher.c
                val isSampled = payload as g0_2
                var fileDescriptor: ParcelFileDescriptor? = null
                try {
                    val openFileDescriptor = try {
                        // A SecurityException while opening the file read-only leaves
                        // openFileDescriptor null and leads straight to the placeholder.
                        ParcelFileDescriptor.open(fetcher.b.a().toFile(), ParcelFileDescriptor.MODE_READ_ONLY)
                    } catch (e: SecurityException) {
                        null
                    }
                    if (openFileDescriptor != null) {
                        var renderer: PdfRenderer? = null
                        var openedPage: PdfRenderer.Page? = null
                        val rendered = try {
                            // Only the first page is rendered.
                            val pdfRenderer = PdfRenderer(openFileDescriptor)
                            renderer = pdfRenderer
                            val page = pdfRenderer.openPage(0)
                            openedPage = page
                            var width = page.width
                            var height = page.height
                            val maxDimension = image.d
                            val scale = image.e
                            val original = ec.h_2.c
                            // When image.d equals ec.h_2.c the page's own size is the target;
                            // otherwise each side comes from uf0.a_2.a applied to image.d's a or b
                            // and the scale.
                            val desiredWidth = if (maxDimension == original) width else uf0.a_2.a(maxDimension.a, scale)
                            val maxDimension2 = image.d
                            val desiredHeight = if (maxDimension2 == original) height else uf0.a_2.a(maxDimension2.b, scale)
                            // Resizing is considered only for a page with positive sides whose
                            // size differs from the target.
                            if (width > 0 && height > 0 && (width != desiredWidth || height != desiredHeight)) {
                                val proposedScaleFactor = ta.a_2.p(width, height, desiredWidth, desiredHeight, scale)
                                val downscaled = proposedScaleFactor < 1.0
                                isSampled.d = downscaled
                                // The factor is applied when it shrinks the page or when image.f
                                // is false; if ta.a_2.p returned 0.5 for a 1000 by 600 page, the
                                // bitmap would be fh0.c_2.a(500.0) by fh0.c_2.a(300.0).
                                if (downscaled || !image.f) {
                                    width = fh0.c_2.a(width * proposedScaleFactor)
                                    height = fh0.c_2.a(proposedScaleFactor * height)
                                }
                            }
                            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            // Filling white first makes transparent parts of the page show as
                            // white.
                            Canvas(bitmap).drawColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            val resources = image.a.resources
                            BitmapDrawable(resources, bitmap)
                        } catch (e: SecurityException) {
                            // On failure the open descriptor moves into fileDescriptor so the
                            // outer finally closes it; a SecurityException then falls through to
                            // the placeholder, while any other Throwable is rethrown.
                            fileDescriptor = openFileDescriptor
                            null
                        } catch (th: Throwable) {
                            fileDescriptor = openFileDescriptor
                            throw th
                        } finally {
                            openedPage?.close()
                            renderer?.close()
                        }
                        if (rendered != null) {
                            // On success the descriptor is closed here, since fileDescriptor stays
                            // null and the outer finally won't close it.
                            openFileDescriptor.close()
                            return rendered
                        }
                    }
                    // Fallback: a white placeholder with the document icon in its center.
                    val fallbackDimension = image.d
                    val fallbackScale = image.e
                    val original = ec.h_2.c
                    // Without a requested size the placeholder is 512 by 512; otherwise its sides
                    // come from uf0.a_2.a as for the page.
                    val fallbackWidth = if (fallbackDimension == original) 512 else uf0.a_2.a(fallbackDimension.a, fallbackScale)
                    val fallbackDimension2 = image.d
                    val fallbackScale2 = image.e
                    val fallbackHeight = if (fallbackDimension2 == original) 512 else uf0.a_2.a(fallbackDimension2.b, fallbackScale2)
                    val bitmap = Bitmap.createBitmap(fallbackWidth, fallbackHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    canvas.drawColor(Color.WHITE)
                    val documentDrawable = image.a.getDrawable(R.drawable.intercom_ic_document)
                    if (documentDrawable != null) {
                        // The icon is a square half the shorter side, centered: on 512 by 300 it
                        // is 150 wide at left 181, top 75.
                        val iconSize: Int = (Math.min(fallbackWidth, fallbackHeight) / 2)
                        val left = (fallbackWidth - iconSize) / 2
                        val top = (fallbackHeight - iconSize) / 2
                        documentDrawable.setBounds(left, top, left + iconSize, iconSize + top)
                        documentDrawable.draw(canvas)
                    }
                    val resources2 = image.a.resources
                    BitmapDrawable(resources2, bitmap)
                } finally {
                    // Non-null only when rendering failed after the file opened; a file that could
                    // not be opened or a successful render leaves it null.
                    fileDescriptor?.close()
                }
            }
        }
    }
}
