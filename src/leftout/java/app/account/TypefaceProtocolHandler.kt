/*
 * Implements several unrelated callback and factory interfaces in one stateless class. The
 * account, logging and status callbacks do nothing; the real work is typeface resolution, message
 * formatting, code-block view building and protocol-name encoding. Typeface lookups go from
 * createDefault or createNamed into the shared createTypeface helper, which maps weight and style
 * to a platform Typeface. In the companion, encodeProtocols builds on getProtocolNames.
 */
package app.account

import android.graphics.Typeface
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily

import app.injector.HttpError
import callbacks.StatusCallback

import com.lorreria.lorreria.R
import com.google.android.gms.internal.auth.h_2

import core.EventDescriptor

import engines.EngineFactory

import fonts.FontUtils

import io.intercom.android.sdk.blocks.lib.interfaces.CodeBlock
import io.intercom.android.sdk.blocks.lib.models.BlockMetadata

import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap

import javax.crypto.KeyAgreement

import logging.LogHandler

import app.coroutine.MediaUtils

import messages.LinkStyle
import messages.MessageContent

import okhttp3.Protocol

import okio.Buffer

import payloads.EventPayload

import typefaces.TypefaceFactory

class TypefaceProtocolHandler :
    AccountInfoProvider,
    EngineFactory,
    EventDescriptor,
    StatusCallback,
    LogHandler,
    TypefaceFactory,
    CodeBlock {
    /**
     * Resolves with no family, so Normal weight with style 0 yields Typeface.DEFAULT and anything
     * else yields the platform default for that style.
     */
    override fun createDefault(fontWeight: FontWeight, fontStyle: Int): Typeface? = createTypeface(null, fontWeight, fontStyle)

    override fun createNamed(name: GenericFontFamily, fontWeight: FontWeight, fontStyle: Int): Typeface? {
        val family = name.name
        // Buckets the weight by hundreds: W100 gives 1 and picks thin, W300 gives 3 and picks
        // light, W500 gives 5 and picks medium, and W850 gives 8 and picks black.
        val weight = fontWeight.weight / 100
        val styledFamily =
            if (weight !in 0..1) {
                if (weight !in 2..3) {
                    if (weight == 4) {
                        // Bucket 4 (400 to 499), buckets 6 and 7 (600 to 799) and any out-of-range
                        // bucket keep the plain family name.
                        family
                    } else if (weight == 5) {
                        "$family-medium"
                    } else if (weight in 6 until 8) {
                        family
                    } else if (weight in 8..10) {
                        "$family-black"
                    } else {
                        family
                    }
                } else {
                    "$family-light"
                }
            } else {
                "$family-thin"
            }
        var typeface: Typeface? = null
        // styledFamily is empty only when the family name is empty and the bucket adds no suffix,
        // so the variant lookup is skipped.
        if (styledFamily.length != 0) {
            val candidate = createTypeface(styledFamily, fontWeight, fontStyle)
            // A styled family that resolves to a default typeface is treated as missing.
            if (candidate != Typeface.create(Typeface.DEFAULT, FontUtils.typefaceStyle(fontWeight, fontStyle)) &&
                candidate != createTypeface(null, fontWeight, fontStyle)
            ) {
                typeface = candidate
            }
        }
        // Falls back to the unsuffixed family when the variant was skipped or resolved to a
        // default typeface.
        return typeface ?: createTypeface(name.name, fontWeight, fontStyle)
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(provider: Provider?): Any =
        if (provider == null) {
            KeyAgreement.getInstance("SHA-512")
        } else {
            KeyAgreement.getInstance("SHA-512", provider)
        }

    override fun getEventData(): EventPayload? = null

    /**
     * The account info methods are empty, so calls store nothing and never fail.
     */
    override fun addExtraInfo(extraInfo: Map<String, Any?>) {}

    override fun clearAccountInfo() {}

    override fun setAccountInfo(
        id: String,
        name: String?,
        extraInfo: Map<String, Any?>,
    ) {}

    override fun getRegistrationName(): String = "onWillAppear"

    override fun getEventName(): String = "topWillAppear"

    /**
     * Builds "[code] title. message" and appends the detail text only when the detail is a
     * LinkStyle; for example, code 42, title Oops, message Retry and a link reading Help give
     * "[42] Oops. Retry Help".
     */
    fun formatMessage(content: MessageContent): String {
        val sb =
            StringBuilder("[").apply {
                append(content.code)
                append("] ")
                append(content.title)
                append(". ")
                append(content.message)
                val detail = content.detail
                if (detail is LinkStyle) {
                    append(" ")
                    append(detail.text)
                }
            }
        return sb.toString()
    }

    /**
     * Both log overloads and the status callbacks ignore their input.
     */
    override fun handleLog(
        level: Int,
        message: String,
        attributes: LinkedHashMap<String, Any>,
        tags: HashSet<String>,
    ) {}

    override fun handleLog(
        level: Int,
        message: String,
        errorKind: String?,
        errorMessage: String?,
        errorStacktrace: String?,
        attributes: LinkedHashMap<String, Any>,
        tags: HashSet<String>,
    ) {}

    override fun onFailure(intercomError: HttpError) {}

    override fun onSuccess() {}

    override fun addCode(
        blockStyle: Spanned,
        metadata: BlockMetadata,
        parentView: ViewGroup,
    ): View {
        val context = parentView.context
        return TextView(context).apply {
            setTextColor(context.getColor(R.color.intercom_white))
            textSize = 14f
            text = blockStyle
            // Padding runs left, top, right, bottom and is converted from dp to pixels for this
            // context, so the top is 2dp tighter than the other sides.
            setPadding(
                MediaUtils.dpToPx(14f, context),
                MediaUtils.dpToPx(12f, context),
                MediaUtils.dpToPx(14f, context),
                MediaUtils.dpToPx(14f, context),
            )
            setBackgroundResource(R.color.intercom_slate_grey_two)
            typeface = Typeface.MONOSPACE
            h_2.q(this, -2, -2)
            h_2.W(this, 10)
            h_2.T(this, Gravity.START, metadata.isLastObject)
        }
    }

    companion object {
        /**
         * Get all protocols except HTTP 1.0
         */
        @JvmStatic
        fun getProtocolNames(protocols: List<Protocol>) =
            protocols
                .filterNot { it === Protocol.HTTP_1_0 }
                .map { it.toString() }
                .let { ArrayList(it) }

        /**
         * Encode protocol names, each prefixed with its length
         */
        @JvmStatic
        fun encodeProtocols(protocols: List<Protocol>) =
            Buffer().run {
                // Each name is written as one length byte followed by its UTF-8 bytes, so [HTTP_2,
                // HTTP_1_1] becomes 2 "h2" 8 "http/1.1"; writeByte keeps only the low 8 bits of
                // the length.
                getProtocolNames(protocols)
                    .forEach { protocol ->
                        writeByte(protocol.length)
                        writeUtf8(protocol)
                    }
                // Reads the whole buffer back out as the result.
                readByteArray(size)
            }

        /**
         * Null and empty family names are treated alike; Normal weight with style 0 and no family
         * goes straight to Typeface.DEFAULT.
         */
        @JvmStatic
        fun createTypeface(
            family: String?,
            weight: FontWeight,
            style: Int,
        ): Typeface? =
            if (style == 0 &&
                weight == FontWeight.Normal &&
                (family == null || family.isEmpty())
            ) {
                Typeface.DEFAULT
            } else {
                FontUtils.typefaceStyle(weight, style).let {
                    if (family == null || family.isEmpty()) {
                        Typeface.defaultFromStyle(it)
                    } else {
                        Typeface.create(family, it)
                    }
                }
            }

        /**
         * The literal is compared first, so a missing java.vm.name property gives false instead of
         * throwing.
         */
        @JvmStatic
        val isDalvik
            get() = "Dalvik" == System.getProperty("java.vm.name")
    }
}
