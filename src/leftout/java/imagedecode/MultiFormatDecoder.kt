/*
 * Decodes one image source into a Resource, and type fixes which kind of source that is: 0 wraps a
 * Bitmap, 1 a Drawable, 2 a File, 3 an animated image held in a ByteBuffer, and any other value an
 * SVG read from an InputStream. handles and decode switch on the same type, so the cast each
 * branch makes must match what the caller passes. For buffers, both methods probe WebP, APNG, GIF
 * and AVIF in that same order. For SVG, decode parses the document and then sets the root's width
 * and height from the requested size.
 */
package imagedecode

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import animation.AnimationDecoderOptions
import animation.AnimationResource
import apng.SharedUtils
import apngdecode.ApngDecoder
import avifdecode.AvifDecoder
import com.github.penfeizhou.animation.decode.f_2
import com.github.penfeizhou.animation.io.a_2
import decoder.DecodeOptions
import decoder.Decoder
import drawable.DrawableResource
import file.FileResource
import ui.compose2.Box
import gifdecode.GifDecoder
import resource.Resource
import simple.SimpleResource
import svg.Length
import svg.SvgDocument
import svg.SvgParseException
import webp.WebpParser
import webpdecode.WebpDecoder
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer

/**
 * type is fixed at construction and picks the branch in both methods; any value outside 0 to 3 is
 * treated as SVG.
 */
class MultiFormatDecoder(@JvmField val type: Int) : Decoder {

    /**
     * Only the buffer branch looks at the content; the other branches just cast, so a source of
     * the wrong class throws ClassCastException, and anything that casts returns true, including
     * null for types 0 to 2.
     */
    override fun handles(source: Any?, options: DecodeOptions): Boolean {
        when (type) {
            0 -> source as Bitmap?
            1 -> source as Drawable?
            2 -> source as File?
            3 -> {
                // The || chain stops at the first format that is allowed and whose probe matches,
                // so the buffer is accepted when any one of the four formats is both allowed and
                // recognised.
                val byteBuffer = source as ByteBuffer
                // Each format check reads a fresh view of the buffer; a format is skipped when its option is set.
                return !(options.get(AnimationDecoderOptions.DISABLE_WEBP) as Boolean) && WebpParser.isWebp(a_2(byteBuffer, 0)) ||
                    !(options.get(AnimationDecoderOptions.DISABLE_APNG) as Boolean) && SharedUtils.hasApngFrames(a_2(byteBuffer, 0)) ||
                    !(options.get(AnimationDecoderOptions.DISABLE_GIF) as Boolean) && com.bumptech.glide.f_2.D(a_2(byteBuffer, 0)) ||
                    !(options.get(AnimationDecoderOptions.DISABLE_AVIF) as Boolean) && com.facebook.react.uimanager.b0_2.A(a_2(byteBuffer, 0))
            }
            else -> source as InputStream
        }
        return true
    }

    /**
     * Returns null for a null Drawable, or for a buffer that none of the probes recognises. SVG
     * parse failures come out as IOException, while an SVG with no root element throws
     * IllegalArgumentException, which is not wrapped.
     */
    @Throws(IOException::class)
    override fun decode(source: Any?, width: Int, height: Int, options: DecodeOptions): Resource? {
        when (type) {
            0 -> return SimpleResource(1, source as Bitmap?)
            1 -> {
                val drawable = source as Drawable?
                return if (drawable != null) DrawableResource(0, drawable) else null
            }
            2 -> return FileResource(source as File?)
            3 -> {
                val byteBuffer = source as ByteBuffer
                // reader is built once with 3 as its second argument and handed to whichever
                // decoder is chosen; each probe below gets its own instance built with 0.
                val reader = a_2(byteBuffer, 3)
                val frameDecoder: f_2
                // The first probe that matches picks the decoder, so a buffer that several probes
                // would accept goes to the earliest one: WebP, then APNG, then GIF, then AVIF.
                if (WebpParser.isWebp(a_2(byteBuffer, 0))) {
                    frameDecoder = WebpDecoder(reader)
                } else if (SharedUtils.hasApngFrames(a_2(byteBuffer, 0))) {
                    frameDecoder = ApngDecoder(reader)
                } else if (com.bumptech.glide.f_2.D(a_2(byteBuffer, 0))) {
                    frameDecoder = GifDecoder(reader)
                } else {
                    val matches = com.facebook.react.uimanager.b0_2.A(a_2(byteBuffer, 0))
                    if (!matches) {
                        return null
                    }
                    val avifDecoder = AvifDecoder(reader)
                    frameDecoder = avifDecoder
                    avifDecoder.cache = null
                }
                // Passes byteBuffer.limit(), the index one past the last readable byte, rather
                // than the buffer's capacity.
                return AnimationResource(frameDecoder, byteBuffer.limit())
            }
            else -> {
                val inputStream = source as InputStream
                try {
                    val document = SvgDocument.getFromInputStream(inputStream)
                    // With no view box, one is built from the document's own size, but only when
                    // both dimensions are known; -1 in either one leaves the view box null, so the
                    // fallback branch below applies.
                    if (document.viewBox() == null) {
                        if (document.root == null) {
                            throw IllegalArgumentException("SVG document is empty")
                        }
                        val documentWidth = document.documentSize().width
                        if (document.root == null) {
                            throw IllegalArgumentException("SVG document is empty")
                        }
                        val documentHeight = document.documentSize().height
                        if (documentWidth != -1.0f && documentHeight != -1.0f) {
                            val root = document.root ?: throw IllegalArgumentException("SVG document is empty")
                            root.viewBox = Box(0.0f, 0.0f, documentWidth, documentHeight)
                        }
                    }
                    val viewBox = document.viewBox()
                    // Example: a 100 by 50 view box with a 200 by 200 request gives scaleX 2 and
                    // scaleY 4, so scale is 2 and the root becomes 200 by 100. A non-positive
                    // width or height leaves that axis at infinity, so the other axis decides
                    // alone.
                    if (viewBox != null && viewBox.width() > 0.0f && viewBox.height() > 0.0f) {
                        // Fit the view box into the requested size, keeping its aspect ratio.
                        var scaleY = Float.POSITIVE_INFINITY
                        val scaleX: Float = if (width > 0) {
                            width / viewBox.width()
                        } else {
                            Float.POSITIVE_INFINITY
                        }
                        if (height > 0) {
                            scaleY = height / viewBox.height()
                        }
                        // If both axes are infinite, because neither requested side is positive,
                        // scale falls back to 1 and the root takes the view box's own size, for
                        // example 100 by 50.
                        val scale: Float = if (Math.abs(scaleX) <= Float.MAX_VALUE || Math.abs(scaleY) <= Float.MAX_VALUE) {
                            Math.min(scaleX, scaleY)
                        } else {
                            1.0f
                        }
                        // If scale is infinite or not positive, the root's width and height are
                        // left untouched.
                        if (Math.abs(scale) <= Float.MAX_VALUE && scale > 0.0f) {
                            val scaledWidth = viewBox.width() * scale
                            val widthRoot = document.root ?: throw IllegalArgumentException("SVG document is empty")
                            widthRoot.width = Length(scaledWidth)
                            val scaledHeight = viewBox.height() * scale
                            val heightRoot = document.root ?: throw IllegalArgumentException("SVG document is empty")
                            heightRoot.height = Length(scaledHeight)
                        }
                    } else if (width > 0 && height > 0) {
                        val targetWidth = width.toFloat()
                        val root = document.root ?: throw IllegalArgumentException("SVG document is empty")
                        root.width = Length(targetWidth)
                        val targetHeight = height.toFloat()
                        root.height = Length(targetHeight)
                    }
                    return SimpleResource(document)
                } catch (e: SvgParseException) {
                    throw IOException("Cannot load SVG from stream", e)
                }
            }
        }
    }
}
