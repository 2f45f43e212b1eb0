/*
 * Collects unrelated static helpers behind one abstract class: Gson parsers that turn JSON objects
 * into small records, view geometry and inset math, PNG chunk scanning, a packet-header clock
 * reader, type approximation and reflection routines for property accessors, and a set of
 * composable functions that draw avatars, attachments and previews. The composable functions share
 * one protocol: each opens a restart group under a fixed key, folds per-parameter change bits into
 * a dirty mask, skips its body when nothing changed, and on exit registers a restart block that
 * replays the call with the same arguments. They also call one another: attachmentPreview routes
 * by MIME type to documentPreview, mediaPlayer or filePreview, and avatarIcon picks avatarImage or
 * avatarBox by shape. The only mutable state outside composer slots is the sharedInstance and
 * sequence fields. The file-level suppression covers the unchecked casts of remembered values,
 * lambdas and proxies to generic types.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui.support

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner

import foundation.Drawing
import foundation.LabelSemanticsBlock

import uikit.ContentBlock
import uikit.ModifierRegistry
import uikit.RestartBlock

import context.DatadogContext

import com.lorreria.lorreria.R
import com.github.penfeizhou.animation.io.Reader
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

import geometry.Bounds
import geometry.Checks
import geometry.EdgeInsets

import restarts.FilePreviewRestart
import restarts.ModifierRestart

import blocks.AvatarRestart
import blocks.BlockContent
import blocks.BlockRestart
import blocks.ColorDrawLambda

import outcome.Failure
import outcome.Outcome
import outcome.Success

import immutable.ImmutableListImpl

import expo.modules.ui.RadioButtonProps

import rumschema.Application
import rumschema.Dd
import rumschema.InpSubParts
import rumschema.Redirect

import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import ui.UiModifier

import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.m5.components.avatar.AvatarShape

import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.Collections
import java.util.Locale
import java.util.UUID

import layout.BoxPolicies
import layout.LayoutModifiers
import layout.SizeModifiers

import holders.InstanceHolder

import chunks.ActlChunk
import chunks.Chunk
import chunks.FctlChunk
import chunks.FdatChunk
import chunks.FormatException
import chunks.IdatChunk
import chunks.IendChunk
import chunks.IhdrChunk

import apng.ApngReader

import kreflect.ContainerImpl
import kreflect.JavaFieldSignature
import kreflect.JavaMethodSignature
import kreflect.JvmStaticName
import kreflect.KotlinPropertySignature
import kreflect.MappedKotlinSignature
import kreflect.PropertyAccessor
import kreflect.RuntimeTypeMapper

import effects.PlayerDisposeLambda

import graphics.Color
import graphics.Shape
import graphics.Shapes

import calls.AnnotationHandler
import calls.BoundFieldGetter
import calls.BoundFieldSetter
import calls.BoundInlineGetterCaller
import calls.BoundInstanceMethodCaller
import calls.BoundStaticCaller
import calls.Caller
import calls.FieldCaller
import calls.FieldGetterCaller
import calls.FieldSetterCaller
import calls.InlineGetterCaller
import calls.JvmStaticCaller
import calls.JvmStaticFieldSetter
import calls.MethodCaller
import calls.NoCaller
import calls.StaticFieldGetter

import types.KotlinType
import types.TypeNullability
import types.TypeProjection
import types.TypeProjectionImpl
import types.TypeSubstitutor
import types.TypeUtils
import types.Variance

import tokens.ColorTokens

import semantics.SemanticsModifiers

import runtime.Composer
import runtime.ComposerConstants
import runtime.ComposerImpl
import runtime.EffectLambda
import runtime.MutableState
import runtime.RuntimeFunctions

import shapes.CornerShape
import shapes.CornerShapes

import descriptors.ClassDescriptor
import descriptors.ClassKind
import descriptors.ClassifierDescriptor
import descriptors.DeclarationDescriptor
import descriptors.ModuleDescriptor
import descriptors.PackageFragmentDescriptor
import descriptors.TypeParameterDescriptor
import descriptors.Visibilities

import mediaitem.ClippingBuilder
import mediaitem.ClippingProperties
import mediaitem.DrmConfiguration
import mediaitem.LiveConfiguration
import mediaitem.LocalConfiguration
import mediaitem.MediaItem
import mediaitem.Metadata
import mediaitem.RequestMetadata

import config.ConfigParsing

import extractor.ParsableBuffer

import paywalls.FontInfo

import fonts.DownloadableFont

import http.exchange.CommonUtils

import reflection.PropertySignature

import values.ValueHolder

import writer.EventWriteOperation

import feature.FeatureSdkCore

import storage.DataWriter
import storage.EventType

import constraints.AttributeValidator
import constraints.DefaultAttributeValidator

import files.FileVisitor

import theme.ThemeColors
import theme.ThemeColorsLocal
import theme.ThemeTypography
import theme.TypographyLocal

import app.dispatch3.ComposableLambdas

import layoutcore.ContentScale
import layoutcore.ContentScales

import node.NodeSetters

import resources.Painters

import avatar.AvatarContent
import avatar.AvatarIconRestart
import avatar.AvatarImageSlot
import avatar.AvatarWrapper
import avatar.DefaultIconRestart
import avatar.InitialsRestart
import avatar.PlaceholderRestart

import attachments.AttachmentChecks
import attachments.AttachmentFile

import loaders.LoadLambda

import previews.FileRestart
import previews.PreviewFailed
import previews.PreviewLoading
import previews.PreviewReady
import previews.PreviewState
import previews.ThumbnailRestart

import views.ViewFactoryLambda

import documents.DocumentViews

import outlined.ComposeErrors

import imaging.ImageLoaderProvider

import asyncimage.AsyncImages

import requests.ImageRequestBuilder

import blockmedia.BlockStyles
import blockmedia.BlockSurfaces
import blockmedia.MimeTypes

import player.Player
import player.PlayerBuilder
import player.PlayerFactoryLambda

import drm.DrmBuilder

import live.LiveBuilder

import interop.AndroidViews

import units.Dp

import composeutil.GroupHelpers

import drawing.ClipModifiers

import restartblocks.TripleRestart

import gestures.InteractionCollector

import interaction.InteractionSource

import expoviews.ComposableScope

import material.ColorSchemeFns
import material.Icons
import material.ProgressIndicators
import material.RadioButtonColors
import material.RadioButtons
import material.Texts
import material.ThemeLocals
import material.ThemeValues

import results.SynchronousResult

import bound.BoundChecks

import resolve.DescriptorChecks
import resolve.InlineClassChecks

import errors.ReflectionError

import jvmproto.JvmMethodSignatureProto

import jvmsig.ProtoChecks

import names.FqName

import lookup.NoLookupLocation

import pkgview.PackageViewImpl

import builtins.KotlinBuiltIns

import checker.TypeChecker

import approx.ApproximationBounds
import approx.TypeArgument

import captured.CapturedTypeConstructor
import captured.ValuesLambda

import typeutil.ClassValuesLambda
import typeutil.TypeBuiltIns

import descriptorutil.DescriptorBuiltIns

import deserialized.DeserializedPropertyDescriptor

import kotlin.math.max
import kotlin.math.min

abstract class SharedUtils {
    companion object {
        /**
         * Null until ensureInstance creates it; the companion only ever assigns an InstanceHolder
         * built with 0.
         */
        @JvmField
        var sharedInstance: InstanceHolder? = null

        @JvmField
        var sequence: Int = 0

        /**
         * Reads a required "id" and an optional "current_locale". A missing "id" makes get return
         * null, so asString throws NullPointerException, which the catch below rewraps. A missing
         * "current_locale" becomes null through the safe call.
         */
        @JvmStatic
        fun parseApplication(jsonObject: JsonObject): Application {
            try {
                val id = jsonObject.get("id").asString
                val currentLocale = jsonObject.get("current_locale")?.asString
                return Application(id, currentLocale)
            } catch (e: IllegalStateException) {
                // IllegalStateException, NumberFormatException and NullPointerException are each
                // rewrapped with the same message and the original as cause, so callers only have
                // to catch JsonParseException.
                throw JsonParseException("Unable to parse json into type Application", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            }
        }

        /**
         * The required format_version is read first. The optional scalars become null when their
         * key is absent.
         */
        @JvmStatic
        fun parseSdkSession(jsonObject: JsonObject): Dd {
            try {
                val formatVersion = jsonObject.get("format_version").asLong
                // Nested objects are handed to their own parsers only when the key is present; get
                // returning null skips the parser entirely.
                val session = jsonObject.get("session")?.asJsonObject?.let { CommonUtils.parseDdSession(it) }
                val configuration = jsonObject.get("configuration")?.asJsonObject?.let { ConfigParsing.parseConfiguration(it) }
                val browserSdkVersion = jsonObject.get("browser_sdk_version")?.asString
                val sdkName = jsonObject.get("sdk_name")?.asString
                val discarded = jsonObject.get("discarded")?.asBoolean
                val profiling = jsonObject.get("profiling")?.asJsonObject?.let { com.bumptech.glide.d_2.z(it) }
                // The version check runs after every other field has been parsed, so a malformed
                // nested object is reported before a wrong version. Any value other than 2 throws
                // IllegalStateException, which the catch turns into JsonParseException. For
                // example, format_version 3 ends as "Unable to parse json into type Dd". The
                // version is validated but not stored in the result.
                check(formatVersion == 2L)
                return Dd(session, configuration, browserSdkVersion, sdkName, discarded, profiling)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Dd", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Dd", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Dd", e)
            }
        }

        /**
         * Both keys are required, and the Redirect constructor takes duration before start. A
         * numeric string such as "12" is accepted by asLong. A non-numeric string raises
         * NumberFormatException and becomes JsonParseException.
         */
        @JvmStatic
        fun parseTimingSpan(jsonObject: JsonObject): Redirect {
            try {
                return Redirect(jsonObject.get("duration").asLong, jsonObject.get("start").asLong)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Redirect", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Redirect", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Redirect", e)
            }
        }

        /**
         * All three timings are required longs, passed in the order input delay, processing time,
         * presentation delay. One missing key fails the whole object.
         */
        @JvmStatic
        fun parseInpSubParts(jsonObject: JsonObject): InpSubParts {
            try {
                return InpSubParts(
                    jsonObject.get("input_delay").asLong,
                    jsonObject.get("processing_time").asLong,
                    jsonObject.get("presentation_delay").asLong
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type InpSubParts", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type InpSubParts", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type InpSubParts", e)
            }
        }

        /**
         * Delegates to PropertySignature.unwrapBoundReceiver with the property's raw bound
         * receiver and descriptor. The bound callers built in getPropertyAccessor and
         * getFieldAccessor receive their stored receiver from here.
         */
        @JvmStatic
        fun unboxValue(term: PropertyAccessor): Any? {
            val property = term.property
            return PropertySignature.unwrapBoundReceiver(property.rawBoundReceiver, property.descriptor)
        }

        /**
         * The when is exhaustive over AvatarShape: CIRCLE maps to 50 percent corners and SQUIRCLE
         * to 16 percent. avatarIcon compares a shape against the SQUIRCLE result to pick its
         * drawing path, so changing these values also changes that comparison.
         */
        @JvmStatic
        fun toShape(shape: AvatarShape): CornerShape {
            return when (shape) {
                AvatarShape.CIRCLE -> CornerShapes.percent(50)
                AvatarShape.SQUIRCLE -> CornerShapes.percent(16)
            }
        }

        /**
         * Returns the view's position in rootView's coordinates, together with the view's own
         * width and height. Returns null when the view is detached or is not under rootView.
         */
        @JvmStatic
        fun getRelativeRect(rootView: ViewGroup, view: View): Bounds? {
            if (view.parent == null) return null
            // getDrawingRect starts from the view's own scroll offset and size, and the offset
            // call then adds each parent position up to rootView. For example, an unscrolled view
            // at (10, 20) inside a child placed at (100, 50) in rootView ends at left 110, top 70.
            val tempRect = Rect()
            view.getDrawingRect(tempRect)

            try {
                rootView.offsetDescendantRectToMyCoords(view, tempRect)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                return null
            }
            // Left and top come from the converted rect, but width and height come straight from
            // the view.
            return Bounds(
                tempRect.left,
                tempRect.top,
                view.width,
                view.height
            )
        }

        /**
         * Forces the lazy value on the first call. A value that is not a List throws
         * ClassCastException here.
         */
        @JvmStatic
        fun getValueList(): List<*> {
            return ValueHolder.lazyValues.value as List<*>
        }

        /**
         * Computes, per edge and in pixels, how far the window's system bars and cutout intrude
         * into this view. Returns null if the view has no height yet or the window reports no
         * insets.
         */
        @JvmStatic
        fun getSystemInsets(view: View): EdgeInsets? {
            // A zero height means the view has not been laid out, so no overlap is computed.
            if (view.height == 0) return null
            val rootView = view.rootView
            val insets =
                if (Build.VERSION.SDK_INT >= 30) {
                    rootView.rootWindowInsets?.getInsets(
                        WindowInsets.Type.statusBars() or
                                WindowInsets.Type.displayCutout() or
                                WindowInsets.Type.navigationBars() or
                                WindowInsets.Type.captionBar()
                    ).let {
                        it?.let {
                            EdgeInsets(
                                it.top.toFloat(),
                                it.right.toFloat(),
                                it.bottom.toFloat(),
                                it.left.toFloat()
                            )
                        }
                    }
                } else {
                    // On older levels the bottom takes the smaller of the system window inset and
                    // the stable inset. The stable inset leaves out the on-screen keyboard, so the
                    // keyboard's height is not counted as a bottom inset.
                    rootView.rootWindowInsets?.let {
                        EdgeInsets(
                            it.systemWindowInsetTop.toFloat(),
                            it.systemWindowInsetRight.toFloat(),
                            min(it.systemWindowInsetBottom, it.stableInsetBottom)
                                .toFloat(),
                            it.systemWindowInsetLeft.toFloat()
                        )
                    }
                } ?: return null

            // A null insets object on either path has already returned null through the elvis
            // above, so the geometry below only runs with real insets.
            val rootViewWidth = rootView.width.toFloat()
            val rootViewHeight = rootView.height.toFloat()
            val rect = Rect()
            // getGlobalVisibleRect gives the view's visible rect in window coordinates. Only its
            // left and top are used; the right and bottom edges are rebuilt from left and top plus
            // the full view size.
            view.getGlobalVisibleRect(rect)

            // Top and left overlap is the inset minus the view's distance from that edge, floored
            // at 0. For example, a 24 px status bar over a view whose top is at 10 leaves 14 px,
            // and a view starting at 100 gets 0.
            val safeAreaTopModifier =
                max(insets.top - rect.top, 0f)
            // Right and bottom first measure how far the view's far edge falls short of the root's
            // edge, clamped to at most 0, then add the inset and floor at 0. For example, root
            // width 1080, a right edge at 1000 and a 100 px right inset give max(-80 + 100, 0) =
            // 20.
            val safeAreaRightModifier =
                max((min((rect.left + view.width) - rootViewWidth, 0f)) + insets.right, 0f)
            val safeAreaBottomModifier =
                max((min((rect.top + view.height) - rootViewHeight, 0f)) + insets.bottom, 0f)
            val safeAreaLeftModifier =
                max(insets.left - rect.left, 0f)

            return EdgeInsets(
                safeAreaTopModifier,
                safeAreaRightModifier,
                safeAreaBottomModifier,
                safeAreaLeftModifier
            )
        }

        /**
         * Climbs the chain of containing declarations until it reaches one whose own container is
         * a package fragment, and returns that declaration if it is a classifier. For example, a
         * member of class B nested in top-level class A climbs B, then A, and returns A. A
         * top-level function climbs to its package fragment and gets null.
         */
        @JvmStatic
        fun findNearestClass(descriptor: DeclarationDescriptor): ClassifierDescriptor? {
            val container = descriptor.containingDeclaration ?: return null
            // This check comes after the container read, so a package fragment always yields null
            // even though it has a container.
            if (descriptor is PackageFragmentDescriptor) return null

            return if (container.containingDeclaration is PackageFragmentDescriptor) {
                container as? ClassifierDescriptor
            } else findNearestClass(container)
        }

        /**
         * Maps a single power-of-two flag from 1 through 512 to its bit position 0 through 9; for
         * example, 64 gives 6. Zero, negative values, combined flags such as 3, and anything above
         * 512 throw IllegalArgumentException.
         */
        @JvmStatic
        fun typeToIndex(type: Int): Int {
            return when (type) {
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                512 -> 9
                else -> throw IllegalArgumentException(
                    "type needs to be >= FIRST and <= LAST, type=$type"
                )
            }
        }

        /**
         * Returns true as soon as readChunk yields an ActlChunk, scanning until the reader reports
         * no bytes available. Any read error ends the scan with false.
         */
        @JvmStatic
        fun hasApngFrames(inputStream: Reader): Boolean {
            // An ApngReader argument is used directly and any other Reader is wrapped, so the
            // signature match and chunk reads always go through ApngReader.
            val reader =
                if (inputStream is ApngReader) inputStream else ApngReader(inputStream)
            try {
                // The eight-byte PNG signature is checked in two parts. A mismatch on either part
                // throws FormatException, which ends as a silent false.
                if (!reader.matches("\u0089PNG") || !reader.matches("\r\n\u001a\n")) {
                    throw FormatException()
                }
                while (reader.available() > 0) {
                    if (readChunk(reader) is ActlChunk) {
                        return true
                    }
                }
            } catch (e: IOException) {
                // Only I/O failures other than FormatException print a stack trace; both kinds
                // fall through to false.
                if (e !is FormatException) {
                    e.printStackTrace()
                }
            }
            return false
        }

        /**
         * Returns true only if the manifest declares RTL support and at least one of these holds:
         * the stored force-RTL preference is set; the FORCE_RTL_FOR_TESTING system property equals
         * "true" in any case; or the stored allow-RTL preference (default true) is on and the
         * locale checked at the end lays out right to left.
         */
        @JvmStatic
        fun isRtlLayout(context: Context): Boolean {
            return (context.applicationInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL) != 0 &&
                (context
                    .getSharedPreferences(
                        "com.facebook.react.modules.i18nmanager.I18nUtil",
                        Context.MODE_PRIVATE
                    )
                    .getBoolean("RCTI18nUtil_forceRTL", false)
                    || System.getProperty("FORCE_RTL_FOR_TESTING", "false")
                        .equals("true", ignoreCase = true)
                    || context
                        .getSharedPreferences(
                            "com.facebook.react.modules.i18nmanager.I18nUtil",
                            Context.MODE_PRIVATE
                        )
                        .getBoolean("RCTI18nUtil_allowRTL", true) &&
                    TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                    View.LAYOUT_DIRECTION_RTL)
        }

        /**
         * Creates sharedInstance on the first call. Once the holder is set, later calls leave it
         * in place.
         */
        @JvmStatic
        fun ensureInstance() {
            if (sharedInstance == null) {
                synchronized(SharedUtils::class.java) {
                    if (sharedInstance == null) {
                        sharedInstance = InstanceHolder(0)
                    }
                }
            }
        }

        /**
         * Passes all six arguments through to EventWriteOperation in the same order, with no
         * validation or defaults.
         */
        @JvmStatic
        fun createRumEventWriter(
            sdkCore: FeatureSdkCore,
            datadogContext: DatadogContext,
            writeScope: Function1<Any?, Unit>,
            rumDataWriter: DataWriter,
            eventType: EventType,
            eventSource: Function0<Any?>
        ): EventWriteOperation = EventWriteOperation(
            sdkCore,
            datadogContext,
            writeScope,
            rumDataWriter,
            eventType,
            eventSource
        )

        /**
         * Reads one chunk laid out as a length, a four-character type, the data and a trailing
         * four-byte CRC. Leaves the reader positioned at the next chunk's length field.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun readChunk(reader: ApngReader): Chunk {
            // offset records where the length field starts, before any byte of this chunk has been
            // consumed.
            val pos = reader.position()
            val len = reader.readInt()
            val type = reader.readFourCC()
            val chunk = when {
                type == ActlChunk.ID -> ActlChunk()
                type == FctlChunk.ID -> FctlChunk()
                type == FdatChunk.ID -> FdatChunk()
                type == IdatChunk.ID -> IdatChunk()
                type == IendChunk.ID -> IendChunk()
                // Unrecognised types become a plain Chunk whose data is skipped below. IHDR gets a
                // 5-byte data array allocated before parse runs.
                type == IhdrChunk.ID -> IhdrChunk().apply { data = ByteArray(5) }
                else -> Chunk()
            }
            chunk.offset = pos
            chunk.length = len
            // The bytes consumed by parse are measured through available(), so the length check
            // works without knowing each chunk type's layout. For example, with length 13, a parse
            // that reads 5 bytes skips the remaining 8, and one that reads 20 throws "Out of chunk
            // area".
            val remainBeforeRead = reader.available()
            chunk.parse(reader)
            val readBytes = remainBeforeRead - reader.available()
            when {
                readBytes > chunk.length -> {
                    throw IOException("Out of chunk area")
                }
                readBytes < chunk.length -> {
                    reader.skip((chunk.length - readBytes).toLong())
                }
            }
            // Reads past the four-byte CRC, so the next call starts at the following chunk's
            // length field.
            reader.readInt()
            return chunk
        }

        /**
         * Null or empty text yields an empty list. Otherwise each piece is trimmed but kept even
         * when blank, so "a, ,b" gives three entries with a blank one in the middle.
         */
        @JvmStatic
        fun splitCommaList(text: String?): List<String> {
            return if (text.isNullOrEmpty())
                emptyList()
            else
                text.split(",")
                    .map { it.trim() }
        }

        /**
         * Reads the clock value from the adaptation field of the packet starting at [dtsFlags]
         * if its packet id equals [pendingSkipLength]; otherwise returns -9223372036854775807.
         */
        @JvmStatic
        fun readPtsFromPacket(pesBuffer: ParsableBuffer, dtsFlags: Int, pendingSkipLength: Int): Long {
            // Starts at the given offset. Fewer than 5 remaining bytes cannot hold the four header
            // bytes plus the adaptation length byte, so the method returns the sentinel.
            pesBuffer.setPosition(dtsFlags)
            if (pesBuffer.bytesLeft() < 5) {
                return -9223372036854775807L
            }
            // For example, a header int of 0x47010030 has bit 0x800000 clear, and its id bits
            // (0x1fff00, shifted right by 8) give 0x100, which is 256. Bit 0x20 is set, so the
            // adaptation path below is tried when pendingSkipLength is 256.
            val packetHeader = pesBuffer.readInt()
            // A set 0x800000 bit rejects the packet outright.
            if ((0x800000 and packetHeader) != 0) {
                return -9223372036854775807L
            }
            // Only a packet whose 13 id bits equal pendingSkipLength is read further; every other
            // packet returns the sentinel.
            if ((0x1fff00 and packetHeader) shr 8 != pendingSkipLength) {
                return -9223372036854775807L
            }
            // The conditions short-circuit in order, and each read advances the buffer. First the
            // 0x20 flag must be set, then the length byte must be at least 7, then at least 7
            // bytes must remain, then the flags byte must have bit 0x10 set. The 7 remaining bytes
            // cover that flags byte plus the six clock bytes read next.
            if ((packetHeader and 0x20) != 0
                && pesBuffer.readUnsignedByte() >= 7
                && pesBuffer.bytesLeft() >= 7
                && (pesBuffer.readUnsignedByte() and 0x10) == 16
            ) {
                val pcrBytes = ByteArray(6)
                pesBuffer.readBytes(pcrBytes, 0, 6)
                // Builds a 33-bit value from bytes 0 to 3 plus the top bit of byte 4; the rest of
                // bytes 4 and 5 is not used. The 0xFF masks stop bytes such as 0x80 from
                // sign-extending into the high bits. For example, bytes 00 00 00 01 80 give (1 shl
                // 1) or (0x80 shr 7), which is 3.
                return (pcrBytes[0].toLong() and 0xFFL) shl 25 or
                        ((pcrBytes[1].toLong() and 0xFFL) shl 17) or
                        ((pcrBytes[2].toLong() and 0xFFL) shl 9) or
                        ((pcrBytes[3].toLong() and 0xFFL) shl 1) or
                        ((pcrBytes[4].toLong() and 0xFFL) shr 7)
            }
            // Reached when the adaptation field is absent or too short, too few bytes remain, or
            // the 0x10 flag is missing.
            return -9223372036854775807L
        }

        /**
         * Replaces the arguments of [candidateType] with projections built from [typeSubstitutions].
         */
        @JvmStatic
        fun substituteTypeArguments(
            candidateType: KotlinType,
            typeSubstitutions: ArrayList<TypeArgument>
        ): KotlinType {
            candidateType.arguments.size
            typeSubstitutions.size
            // computeCapturedBounds builds the list in parameter order, and each entry becomes the
            // replacement argument at the same position.
            val newArguments = typeSubstitutions.map { substitution ->
                val outType = substitution.outProjection
                val inType = substitution.inProjection
                val typeParameter = substitution.typeParameter
                TypeChecker.instance.isSubtypeOf(inType, outType)
                // When inProjection equals outProjection the argument is exact. In that case, and
                // for any parameter declared with IN_VARIANCE, the result is the invariant
                // projection of inProjection at the bottom.
                if (inType != outType) {
                    val inVariance = Variance.IN_VARIANCE
                    if (typeParameter.variance != inVariance) {
                        // A Nothing lower bound leaves only the upper bound meaningful, so the
                        // result is an out projection of outProjection. It is written without a
                        // use-site keyword when the parameter is already declared OUT_VARIANCE.
                        // For example, an invariant T with in Nothing and out String gives out
                        // String, while a parameter declared out T gives plain String.
                        if (KotlinBuiltIns.isNothing(inType) && typeParameter.variance != inVariance) {
                            val outVariance = Variance.OUT_VARIANCE
                            return@map TypeProjectionImpl(
                                outType,
                                if (outVariance == typeParameter.variance) Variance.INVARIANT else outVariance
                            )
                        }
                        // A nullable Any upper bound says nothing, so the lower bound is used as
                        // an in projection. In every other mismatch the upper bound wins as an out
                        // projection.
                        return@map if (KotlinBuiltIns.isAny(outType) && outType.isMarkedNullable) {
                            TypeProjectionImpl(
                                inType,
                                if (inVariance == typeParameter.variance) Variance.INVARIANT else inVariance
                            )
                        } else {
                            val outVariance = Variance.OUT_VARIANCE
                            TypeProjectionImpl(
                                outType,
                                if (outVariance == typeParameter.variance) Variance.INVARIANT else outVariance
                            )
                        }
                    }
                }
                TypeProjectionImpl(inType)
            }
            return TypeUtils.replace(candidateType, newArguments, null, 6)
        }

        /**
         * Returns a lower and an upper approximation of type in which captured types no longer
         * appear. It recurses into flexible bounds and into every type argument.
         */
        @JvmStatic
        fun computeCapturedBounds(type: KotlinType): ApproximationBounds<KotlinType> {
            // A flexible type is approximated bound by bound. The new lower bound is a flexible
            // type built from the lower approximations of both bounds, and the new upper bound
            // from their upper approximations. Both keep the original type's enhancement.
            if (TypeUtils.isFlexible(type)) {
                val lowerBounds = computeCapturedBounds(TypeUtils.lowerIfFlexible(type))
                val upperBounds = computeCapturedBounds(TypeUtils.upperIfFlexible(type))

                val low = TypeUtils.inheritEnhancement(
                    TypeUtils.flexibleType(
                        TypeUtils.lowerIfFlexible(lowerBounds.lower),
                        TypeUtils.upperIfFlexible(upperBounds.lower)
                    ),
                    type
                )

                val up = TypeUtils.inheritEnhancement(
                    TypeUtils.flexibleType(
                        TypeUtils.lowerIfFlexible(lowerBounds.upper),
                        TypeUtils.upperIfFlexible(upperBounds.upper)
                    ),
                    type
                )
                return ApproximationBounds<KotlinType>(low, up)
            }

            val typeConstructor = type.constructor

            // A captured type is replaced by its projection's type, carrying the use site's
            // nullability. Projection-kind ordinal 1 gives (that type, nullable Any). Ordinal 2
            // gives (Nothing with the same nullability, that type). Any other ordinal throws
            // AssertionError.
            if (type.constructor is CapturedTypeConstructor) {
                val projection = (typeConstructor as CapturedTypeConstructor).projection
                val capturedType = TypeNullability.makeNullableIfNeeded(projection.type, type.isMarkedNullable)
                val ordinal = projection.projectionKind.ordinal
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw AssertionError(
                            "Only nontrivial projections should have been captured, not: $projection"
                        )
                    }
                    val nothingType = TypeNullability.makeNullableIfNeeded(
                        TypeBuiltIns.builtIns(type).nothingType,
                        type.isMarkedNullable
                    )
                    return ApproximationBounds<KotlinType>(nothingType, capturedType)
                }
                return ApproximationBounds<KotlinType>(capturedType, TypeBuiltIns.builtIns(type).nullableAnyType)
            }

            // Types without arguments, and types whose argument count differs from the
            // constructor's parameter count, are returned unchanged as both bounds.
            if (type.arguments.isEmpty() || type.arguments.size != typeConstructor.parameters.size) {
                return ApproximationBounds<KotlinType>(type, type)
            }

            val lowerArguments = ArrayList<TypeArgument>()
            val upperArguments = ArrayList<TypeArgument>()
            for ((argument, typeParameter) in type.arguments.zip(typeConstructor.parameters)) {
                val typeProjection = argument as TypeProjection
                val typeParameterDescriptor = typeParameter as TypeParameterDescriptor
                val parameterVariance: Variance = typeParameterDescriptor.variance
                // A star projection is treated as OUT_VARIANCE; otherwise the parameter's declared
                // variance is combined with the use-site projection kind.
                val kind = if (typeProjection.isStarProjection) {
                    Variance.OUT_VARIANCE
                } else {
                    TypeSubstitutor.combine(parameterVariance, typeProjection.projectionKind)
                }

                // The combined kind's ordinal picks the pair: 0 uses the argument type on both
                // sides, 1 puts nullable Any in the third constructor argument, and 2 puts Nothing
                // in the second.
                val capturedArgument = when (kind.ordinal) {
                    0 -> TypeArgument(typeParameterDescriptor, typeProjection.type, typeProjection.type)
                    1 -> TypeArgument(
                        typeParameterDescriptor,
                        typeProjection.type,
                        DescriptorBuiltIns.builtIns(typeParameterDescriptor).nullableAnyType
                    )
                    2 -> TypeArgument(
                        typeParameterDescriptor,
                        DescriptorBuiltIns.builtIns(typeParameterDescriptor).nothingType,
                        typeProjection.type
                    )
                    else -> throw NoWhenBranchMatchedException()
                }

                // Star projections go into both lists untouched. Other arguments have both sides
                // approximated recursively: the lower list pairs inBounds.upper with
                // outBounds.lower, the narrowest range, and the upper list pairs inBounds.lower
                // with outBounds.upper, the widest.
                if (typeProjection.isStarProjection) {
                    lowerArguments.add(capturedArgument)
                    upperArguments.add(capturedArgument)
                } else {
                    val inBounds = computeCapturedBounds(capturedArgument.inProjection)
                    val outBounds = computeCapturedBounds(capturedArgument.outProjection)

                    lowerArguments.add(
                        TypeArgument(
                            capturedArgument.typeParameter,
                            inBounds.upper,
                            outBounds.lower
                        )
                    )
                    upperArguments.add(
                        TypeArgument(
                            capturedArgument.typeParameter,
                            inBounds.lower,
                            outBounds.upper
                        )
                    )
                }
            }

            // A lower bound with an inconsistent argument collapses to Nothing.
            val newLowerType: KotlinType =
                if (lowerArguments.any { !TypeChecker.instance.isSubtypeOf(it.inProjection, it.outProjection) }) {
                    TypeBuiltIns.builtIns(type).nothingType
                } else {
                    substituteTypeArguments(type, lowerArguments)
                }
            // The upper type is always built by substitution, even when the lower type has
            // collapsed.
            val newUpperType = substituteTypeArguments(type, upperArguments)

            return ApproximationBounds<KotlinType>(newLowerType, newUpperType)
        }

        /**
         * Throws IllegalStateException when either dimension is UNSPECIFIED. EXACTLY and AT_MOST
         * both pass, so the view needs a bounded size on both axes before it measures.
         */
        @JvmStatic
        fun checkMeasureSpecs(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
            val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
            if (widthMode == View.MeasureSpec.UNSPECIFIED || heightMode == View.MeasureSpec.UNSPECIFIED) {
                throw IllegalStateException(
                    "A catalyst view must have an explicit width and height given to it."
                            + " This should normally happen as part of the standard catalyst UI"
                            + " framework."
                )
            }
        }

        /**
         * Resolves a class by qualified name inside module. It first looks for a top-level
         * classifier in the parent package, then for an inner class of the parent resolved
         * recursively. The root name, or a name found neither way, gives null. For example, for
         * a.b.C.D the package a.b.C holds no D, so a.b.C is resolved as a class from package a.b
         * and D is looked up among its inner classes.
         */
        @JvmStatic
        fun findBuiltinClass(module: ModuleDescriptor, classId: FqName): ClassDescriptor? {
            val location = NoLookupLocation.FROM_BUILTINS
            val packageFqName = classId.unsafe
            if (!packageFqName.isRoot()) {
                // The package view must be a PackageViewImpl; the cast throws ClassCastException
                // for any other implementation.
                val classifier = (module.getPackage(classId.parent()) as PackageViewImpl)
                    .memberScope.getContributedClassifier(packageFqName.shortName(), location)
                val found = classifier as? ClassDescriptor
                if (found != null) {
                    return found
                }
                val inner = findBuiltinClass(module, classId.parent())
                    ?.unsubstitutedInnerClassesScope
                    ?.getContributedClassifier(packageFqName.shortName(), location)
                if (inner is ClassDescriptor) {
                    return inner
                }
            }
            return null
        }

        /**
         * Checks url, hash, family, weight and style in that order and reports only the first
         * missing one as a Failure; blank strings count as missing. When all five are present,
         * they are copied into a DownloadableFont inside a Success.
         */
        @JvmStatic
        fun validateFont(
            font: FontInfo
        ): Outcome<DownloadableFont, String> {
            val error = if (font.url.isNullOrBlank()) {
                "Font URL is empty for ${font.name}. Cannot download font. Please try to re-upload your font in the RevenueCat dashboard."
            } else if (font.hash.isNullOrBlank()) {
                "Font hash is empty for ${font.name}. Cannot validate downloaded font. Please try to re-upload your font in the RevenueCat dashboard."
            } else if (font.family.isNullOrBlank()) {
                "Font family is empty for ${font.name}. Cannot download font. Please try to re-upload your font in the RevenueCat dashboard."
            } else if (font.weight == null) {
                "Font weight is null for ${font.name}. Cannot download font. Please try to re-upload your font in the RevenueCat dashboard."
            } else if (font.style == null) {
                "Font style is null for ${font.name}. Cannot download font. Please try to re-upload your font in the RevenueCat dashboard."
            } else null

            return if (error != null) {
                Failure(error)
            } else {
                Success(
                    DownloadableFont(
                        font.url!!,
                        font.hash!!,
                        font.family!!,
                        font.weight!!,
                        font.style!!
                    )
                )
            }
        }

        /**
         * Applies the defaults selected by the bits of [mask] before validating.
         */
        @JvmStatic
        fun fetchWithDefaults(
            validator: AttributeValidator,
            defaultValues: Map<String, Any?>,
            userId: String?,
            sessionId: String?,
            debugKeys: Set<String>?,
            mask: Int
        ): LinkedHashMap<String, Any?> {
            // Bits of mask blank out arguments: 2 drops userId, 4 drops sessionId, and 8 replaces
            // debugKeys with an empty set. For example, mask 6 passes null, null and the original
            // debugKeys.
            val prefix = if ((mask and 2) != 0) null else userId
            val group = if ((mask and 4) != 0) null else sessionId
            val keys = if ((mask and 8) != 0) emptySet() else debugKeys
            // validator must be a DefaultAttributeValidator; any other implementation fails this
            // cast with ClassCastException.
            return (validator as DefaultAttributeValidator).validate(defaultValues, prefix, group, keys)
        }

        /**
         * Depth-first walk: preVisitDirectory, then each child in listFiles order, recursing into
         * a subdirectory before moving to the next sibling, then postVisitDirectory. Directories
         * are never passed to visitFile.
         */
        @JvmStatic
        fun walkFileTree(rootFile: File, visitor: FileVisitor) {
            visitor.preVisitDirectory(rootFile)
            // listFiles returns null for a non-directory or on an I/O error. orEmpty turns that
            // into a directory with no children, so the root still gets both its pre-visit and
            // post-visit calls.
            for (file: File in rootFile.listFiles().orEmpty()) {
                if (file.isDirectory) {
                    walkFileTree(file, visitor)
                    continue
                }
                visitor.visitFile(file)
            }
            visitor.postVisitDirectory(rootFile)
        }

        /**
         * Draws a canvas of size 8 whose draw block is built from the theme's lineColor. The block
         * is remembered and rebuilt only when that color changes.
         */
        @JvmStatic
        fun statusDot(modifier: UiModifier, composer: Composer, changed: Int) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-1051352444)
            // Only bits 0 and 1 of the combined value are kept. A result of 2 means the modifier
            // reads as unchanged and the low flag bit is clear; with the composer skipping, the
            // whole body is then skipped.
            if ((((if (impl.changed(modifier)) 4 else 2) or changed) and 3) == 2 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                impl.startReplaceGroup(159743073)
                val colors = impl.consume(ThemeColorsLocal.local) as ThemeColors
                impl.end(false)
                val color = colors.lineColor
                val sizedModifier = SizeModifiers.size(modifier, 8)
                impl.startReplaceGroup(821186808)
                val colorChanged = impl.changed(color)
                var drawBlock = impl.rememberedValue()
                // The remembered slot holds the draw block. It is replaced when the color differs
                // from the last run, or on first run, when the slot still holds the empty marker.
                if (colorChanged || drawBlock === ComposerConstants.empty) {
                    drawBlock = ColorDrawLambda(color, 1)
                    impl.updateRememberedValue(drawBlock)
                }
                val onDraw = drawBlock as Function1<Any?, Unit>
                impl.end(false)
                Drawing.canvas(sizedModifier, onDraw, impl, 0)
            }
            // A non-null scope means this call can be recomposed on its own. The block stores the
            // modifier and the caller's original change bits, so a restart replays the same call.
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = ModifierRestart(modifier, changed, 1)
            }
        }

        /**
         * Resolves the optional parameters, then draws either avatarImage or avatarBox. Bits of
         * defaults mark the arguments the caller left out: 1 modifier, 4 shape, 8 isActive, 0x10
         * placeholderColor, 0x20 backgroundColor.
         */
        @JvmStatic
        fun avatarIcon(
            modifier: UiModifier?,
            avatarWrapper: AvatarWrapper,
            shape: Shape?,
            isActive: Boolean,
            placeholderColor: Long,
            backgroundColor: Color?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(462320907)
            // Each parameter i owns three bits of dirty starting at bit 3i+1. The lowest (2, 16,
            // 128 ...) means unchanged and the next (4, 32, 256 ...) means changed. Both together,
            // as in 6 or 0xc00, are set here for defaulted parameters. Slots the caller already
            // filled in changed are kept, and only empty slots are asked of the composer.
            val modifierDefault = defaults and 1
            var currentModifier: UiModifier?
            var dirty: Int
            if (modifierDefault != 0) {
                dirty = changed or 6
                currentModifier = modifier
            } else if ((changed and 6) == 0) {
                currentModifier = modifier
                dirty = (if (impl.changed(modifier)) 4 else 2) or changed
            } else {
                currentModifier = modifier
                dirty = changed
            }
            // The wrapper is compared by instance, the other arguments by equality.
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changedInstance(avatarWrapper)) 32 else 16)
            }
            var currentShape: Shape?
            if ((changed and 0x180) == 0) {
                val shapeBits: Int
                // A defaulted shape is always recorded as unchanged here; its real value is taken
                // from the avatar further down.
                if ((defaults and 4) == 0) {
                    currentShape = shape
                    shapeBits = if (impl.changed(shape)) 256 else 128
                } else {
                    currentShape = shape
                    shapeBits = 128
                }
                dirty = dirty or shapeBits
            } else {
                currentShape = shape
            }
            val activeDefault = defaults and 8
            if (activeDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.changed(isActive)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                // placeholderColor is compared only when it was supplied; a defaulted color always
                // counts as unchanged (8192).
                dirty = dirty or (if ((defaults and 0x10) == 0 && impl.changed(placeholderColor)) 16384 else 8192)
            }
            val backgroundDefault = defaults and 0x20
            var currentBackground: Color?
            if (backgroundDefault != 0) {
                dirty = dirty or 0x30000
                currentBackground = backgroundColor
            } else if ((0x30000 and changed) == 0) {
                currentBackground = backgroundColor
                dirty = dirty or (if (impl.changed(backgroundColor)) 131072 else 65536)
            } else {
                currentBackground = backgroundColor
            }
            var active = isActive
            var color = placeholderColor
            // 0x12493 tests bit 0 plus the low bit of all six slots. The masked value equals 74898
            // (0x12492) only when every slot reads unchanged or defaulted and bit 0 is clear, and
            // only then may the body be skipped.
            if ((0x12493 and dirty) == 74898 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                impl.startDefaults()
                // With bit 0 of changed set and the defaults still valid, the default expressions
                // are skipped and the passed values are kept. In both branches the shape and color
                // slots are cleared for defaulted parameters, so their change bits do not reach
                // the children.
                if ((changed and 1) != 0 && !impl.defaultsInvalid) {
                    impl.skipToGroupEnd()
                    if ((defaults and 4) != 0) {
                        dirty = dirty and 0x380.inv()
                    }
                    dirty = if ((defaults and 0x10) != 0) dirty and 0xe000.inv() else dirty
                } else {
                    if (modifierDefault != 0) {
                        currentModifier = EmptyModifier.instance
                    }
                    if ((defaults and 4) != 0) {
                        // A defaulted shape comes from the avatar's own AvatarShape through
                        // toShape.
                        val avatarShape = avatarWrapper.avatar.shape
                        currentShape = toShape(avatarShape)
                        dirty = dirty and 0x380.inv()
                    }
                    if (activeDefault != 0) {
                        active = false
                    }
                    if ((defaults and 0x10) != 0) {
                        impl.startReplaceGroup(-989585502)
                        val typography = impl.consume(TypographyLocal.local) as ThemeTypography
                        impl.end(false)
                        // A defaulted placeholder color is the body text color from the typography
                        // local.
                        color = typography.bodyStyle.spanStyle.color
                        dirty = dirty and 0xe000.inv()
                    }
                    if (backgroundDefault != 0) {
                        currentBackground = null
                    }
                }
                impl.endDefaults()
                // Only a shape equal to toShape(SQUIRCLE) takes the image path. Any other shape,
                // including a custom one supplied by the caller, goes to avatarBox.
                if (currentShape == toShape(AvatarShape.SQUIRCLE)) {
                    impl.startReplaceGroup(1816789334)
                    // avatarImage takes modifier, wrapper and shape in the same order as this
                    // function, so the first three slots pass through unchanged; the mask 0x3fe
                    // drops bit 0.
                    avatarImage(currentModifier, avatarWrapper, currentShape, impl, dirty and 0x3fe)
                    impl.end(false)
                } else {
                    impl.startReplaceGroup(1816937855)
                    // avatarBox takes the wrapper first and the modifier second, so those two
                    // slots are swapped. (dirty shr 3) and 0xe moves the wrapper's bits to slot 0,
                    // and (dirty shl 3) and 0x70 moves the modifier's bits to slot 1. Slots 2 to 5
                    // keep their positions.
                    avatarBox(
                        avatarWrapper, currentModifier, currentShape, active, color, currentBackground, impl,
                        (dirty and 0x70000) or (((dirty shr 3) and 0xe) or ((dirty shl 3) and 0x70) or
                                (dirty and 0x380) or (dirty and 0x1c00) or (0xe000 and dirty))
                    )
                    impl.end(false)
                }
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                // The restart block records the resolved values together with the caller's
                // original changed and defaults bits.
                scope.block = AvatarRestart(
                    currentModifier, avatarWrapper, currentShape, active, color, currentBackground, changed, defaults
                )
            }
        }

        /**
         * Emits a box node. Inside it goes either the initials as text, with contentDescription as
         * its semantics label, or, when initials is blank, an icon padded by 8 and tinted with
         * textColor.
         */
        @JvmStatic
        fun initialsAvatar(
            modifier: UiModifier,
            initials: String,
            textColor: Long,
            fontSize: Long,
            contentDescription: String?,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-99590848)
            // Every slot is asked of the composer regardless of what the caller passed, and the
            // answers are ORed into changed.
            val dirty = changed or (if (impl.changed(modifier)) 4 else 2) or
                    (if (impl.changed(initials)) 32 else 16) or
                    (if (impl.changed(textColor)) 256 else 128) or
                    (if (impl.changed(fontSize)) 2048 else 1024) or
                    (if (impl.changed(contentDescription)) 16384 else 8192)
            // 0x2493 checks bit 0 and the low bits of slots 0 to 4; 9362 (0x2492) means all five
            // parameters are unchanged.
            if ((dirty and 0x2493) == 9362 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                // The box node is created on first insertion and reused afterwards. The setters
                // then push its measure policy, composition locals, key hash and materialized
                // modifier.
                val measurePolicy = BoxPolicies.measurePolicy(Alignments.topStart, false)
                val keyHash = impl.compoundKeyHash.hashCode()
                val localMap = impl.currentCompositionLocalMap
                val materialized = ModifierMaterializer.materialize(modifier, impl)
                val factory = NodeSetters.factory
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                RuntimeFunctions.update(measurePolicy, NodeSetters.setMeasurePolicy, impl)
                RuntimeFunctions.update(localMap, NodeSetters.setLocals, impl)
                RuntimeFunctions.update(keyHash, NodeSetters.setKeyHash, impl)
                RuntimeFunctions.applyBlock(impl, NodeSetters.onAttach)
                RuntimeFunctions.update(materialized, NodeSetters.setModifier, impl)
                // Blank means empty or whitespace only, so a string of spaces falls to the icon
                // branch.
                if (!initials.isBlank()) {
                    impl.startReplaceGroup(-2026561893)
                    impl.startReplaceGroup(-758107778)
                    // When the fifth slot reads 16384 (changed, 4 shl 12), the semantics block is
                    // rebuilt; otherwise the remembered one is reused.
                    val descriptionChanged = (dirty and 0xe000) == 16384
                    var semanticsBlock = impl.rememberedValue()
                    if (descriptionChanged || semanticsBlock === ComposerConstants.empty) {
                        semanticsBlock = LabelSemanticsBlock(contentDescription, 1)
                        impl.updateRememberedValue(semanticsBlock)
                    }
                    val properties = semanticsBlock as Function1<Any?, Unit>
                    impl.end(false)
                    val textModifier = SemanticsModifiers.semantics(EmptyModifier.instance, false, properties)
                    impl.startReplaceGroup(-989585502)
                    val typography = impl.consume(TypographyLocal.local) as ThemeTypography
                    impl.end(false)
                    // (dirty shr 3) and 0xe moves the initials' bits from slot 1 to slot 0, the
                    // text's first parameter. (dirty and 0x380) keeps textColor in slot 2.
                    Texts.text(
                        initials, textModifier, textColor, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null,
                        typography.bodyStyle, impl,
                        ((dirty shr 3) and 0xe) or (dirty and 0x380) or ((dirty shl 3) and 0xe000), 0, 131048
                    )
                    impl.end(false)
                } else {
                    impl.startReplaceGroup(-2026212151)
                    // (dirty shr 9) and 0x70 moves contentDescription from slot 4 to slot 1, and
                    // (dirty shl 3) and 0x1c00 moves textColor from slot 2 to slot 3, following
                    // the icon call's argument order. The 8 sets the top bit of the painter's
                    // slot.
                    Icons.icon(
                        Painters.painterResource(2131231044, impl, 0), contentDescription,
                        LayoutModifiers.padding(modifier, 8), textColor, impl,
                        8 or ((dirty shr 9) and 0x70) or ((dirty shl 3) and 0x1c00), 0
                    )
                    impl.end(false)
                }
                // end(true) closes the node group opened by startReusableNode.
                impl.end(true)
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = InitialsRestart(modifier, initials, textColor, fontSize, contentDescription, changed)
            }
        }

        /**
         * Draws the default avatar drawable, with the avatar's label as content description. Bit 4
         * of defaults means alpha was left out, and the image is then drawn at 1.0f.
         */
        @JvmStatic
        fun defaultAvatarIcon(
            avatarWrapper: AvatarWrapper,
            modifier: UiModifier,
            alpha: Float,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(1859249921)
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changedInstance(avatarWrapper)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changed(modifier)) 32 else 16)
            }
            val alphaDefault = defaults and 4
            if (alphaDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changed(alpha)) 256 else 128)
            }
            var currentAlpha = alpha
            // 0x93 with 146 (0x92) requires the low bits of slots 0 to 2 to be set and bit 0 to be
            // clear.
            if ((dirty and 0x93) == 146 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                // For example, avatarContent passes alpha 0.0f with defaults 4, so the image is
                // drawn at 1.0f. avatarPlaceholder passes 1.0f with defaults 0.
                currentAlpha = if (alphaDefault != 0) 1.0f else alpha
                // (dirty shl 3) and 0x380 moves the modifier from slot 1 to slot 2, and (dirty shl
                // 9) and 0x70000 moves alpha from slot 2 to slot 5, following the image call's
                // argument order.
                Drawing.image(
                    Painters.painterResource(R.drawable.intercom_default_avatar_icon, impl, 0),
                    avatarWrapper.avatar.label, modifier, null, null, currentAlpha, null, impl,
                    ((dirty shl 3) and 0x380) or 8 or ((dirty shl 9) and 0x70000), 88
                )
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = DefaultIconRestart(avatarWrapper, modifier, currentAlpha, changed, defaults)
            }
        }

        /**
         * Lays out the avatar in a box with constraints. An AvatarContent lambda receives the
         * active flag, the shape, the colors and three remembered states: the background color, a
         * size starting at 8, and the shape.
         */
        @JvmStatic
        fun avatarBox(
            avatarWrapper: AvatarWrapper,
            modifier: UiModifier?,
            shape: Shape?,
            isActive: Boolean,
            placeholderColor: Long,
            backgroundColor: Color?,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(386725315)
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changedInstance(avatarWrapper)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changed(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changed(shape)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.changed(isActive)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (impl.changed(placeholderColor)) 16384 else 8192)
            }
            val dirty2 = if ((0x30000 and changed) == 0) {
                dirty or (if (impl.changed(backgroundColor)) 131072 else 65536)
            } else {
                dirty
            }
            if ((dirty2 and 0x12493) == 74898 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                impl.startDefaults()
                if ((changed and 1) != 0 && !impl.defaultsInvalid) {
                    impl.skipToGroupEnd()
                }
                impl.endDefaults()
                impl.startReplaceGroup(159743073)
                val colors = impl.consume(ThemeColorsLocal.local) as ThemeColors
                impl.end(false)
                val primary = colors.primary
                impl.startReplaceGroup(870365600)
                var backgroundHolder = impl.rememberedValue()
                val empty = ComposerConstants.empty
                // The background state is seeded once, on first run, from backgroundColor or from
                // a color derived from the theme's primary. Later backgroundColor arguments reach
                // AvatarContent directly but do not reset this state.
                if (backgroundHolder === empty) {
                    val initial = backgroundColor?.value ?: com.google.android.gms.internal.auth.n.S(primary)
                    backgroundHolder = RuntimeFunctions.mutableStateOf(Color(initial))
                    impl.updateRememberedValue(backgroundHolder)
                }
                val background = backgroundHolder as MutableState<*>
                impl.end(false)
                // Content color and the light flag are recomputed on every run from the value the
                // background state holds at this point.
                val contentColor = com.google.android.gms.internal.auth.n.b0((background.value as Color).value)
                val isLight = com.google.android.gms.internal.auth.n.j0((background.value as Color).value)
                impl.startReplaceGroup(870372748)
                var sizeHolder = impl.rememberedValue()
                if (sizeHolder === empty) {
                    sizeHolder = RuntimeFunctions.mutableStateOf(Dp(8))
                    impl.updateRememberedValue(sizeHolder)
                }
                val size = sizeHolder as MutableState<*>
                var shapeHolder = GroupHelpers.nextRememberedValue(870374477, impl, false)
                if (shapeHolder === empty) {
                    // Like the background, the shape state keeps the shape from first run, while
                    // the shape argument itself is also passed to AvatarContent.
                    shapeHolder = RuntimeFunctions.mutableStateOf(shape)
                    impl.updateRememberedValue(shapeHolder)
                }
                val shapeState = shapeHolder as MutableState<*>
                impl.end(false)
                // Only the modifier's slot is forwarded, moved from slot 1 to slot 0 by (dirty2
                // shr 3) and 0xe; 0xc00 marks the content lambda's slot.
                LayoutModifiers.boxWithConstraints(
                    modifier, null, false,
                    ComposableLambdas.remember(
                        -1891463123,
                        AvatarContent(
                            isActive, shape, isLight, size, shapeState, background, avatarWrapper, primary,
                            backgroundColor, contentColor, placeholderColor
                        ),
                        impl
                    ),
                    impl,
                    ((dirty2 shr 3) and 0xe) or 0xc00, 6
                )
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = AvatarIconRestart(
                    avatarWrapper, modifier, shape, isActive, placeholderColor, backgroundColor, changed
                )
            }
        }

        /**
         * Fills the available width with a box whose content, a ContentBlock built from the
         * context, uri, content scale and details flag, is remembered under a fixed key. Bit 4 of
         * defaults sets showDetails to true, and bit 8 replaces contentScale with
         * ContentScales.defaultScale.
         */
        @JvmStatic
        fun filePreview(
            modifier: UiModifier,
            uri: Uri,
            showDetails: Boolean,
            contentScale: ContentScale?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-290699575)
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changedInstance(uri)) 32 else 16)
            }
            val detailsDefault = defaults and 4
            if (detailsDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changed(showDetails)) 256 else 128)
            }
            val scaleDefault = defaults and 8
            var currentScale: ContentScale?
            if (scaleDefault != 0) {
                dirty = dirty or 0xc00
                currentScale = contentScale
            } else if ((changed and 0xc00) == 0) {
                currentScale = contentScale
                dirty = dirty or (if (impl.changed(contentScale)) 2048 else 1024)
            } else {
                currentScale = contentScale
            }
            var details = showDetails
            if ((dirty and 0x493) == 1170 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                // For example, documentPreview and attachmentPreview pass showDetails false with
                // defaults 12 (4 or 8), so details ends up true and the scale is the default one.
                if (detailsDefault != 0) {
                    details = true
                }
                if (scaleDefault != 0) {
                    currentScale = ContentScales.defaultScale
                }
                // The context comes from the LocalContext local of the current composition.
                val context = impl.consume(LocalContext) as Context
                LayoutModifiers.boxWithConstraints(
                    SizeModifiers.fillMaxWidth(modifier, 1.0f), null, false,
                    ComposableLambdas.remember(-561669217, ContentBlock(1, context, uri, currentScale, details), impl),
                    impl, 3072, 6
                )
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                // The resolved details and scale are stored, so a restart replays the values
                // actually used.
                scope.block = FilePreviewRestart(modifier, uri, details, currentScale, changed, defaults, 2)
            }
        }

        /**
         * Clips the modifier to shape, then either loads the wrapper's image URL asynchronously
         * or, for a blank URL, falls back to avatarPlaceholder.
         */
        @JvmStatic
        fun avatarImage(
            modifier: UiModifier?,
            avatarWrapper: AvatarWrapper,
            shape: Shape?,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-1375245291)
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changedInstance(avatarWrapper)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changed(shape)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                impl.startDefaults()
                if ((changed and 1) != 0 && !impl.defaultsInvalid) {
                    impl.skipToGroupEnd()
                }
                impl.endDefaults()
                // modifier must be non-null here despite its nullable type; a null modifier throws
                // NullPointerException at the !!.
                val clipped = modifier!!.then(ClipModifiers.clip(EmptyModifier.instance, shape))
                // The wrapper's bits move from slot 1 to slot 0 because avatarPlaceholder takes
                // the wrapper first.
                val wrapperBits = (dirty shr 3) and 0xe
                val imageUrl = avatarWrapper.imageUrl(impl)
                if (!imageUrl.isBlank()) {
                    impl.startReplaceGroup(-446445875)
                    val loader = ImageLoaderProvider.get(impl.consume(LocalContext) as Context)
                    // The image loader comes from the current context. Two remembered slot
                    // lambdas, built with selectors 0 and 1 over the same wrapper and clipped
                    // modifier, go with the request.
                    AsyncImages.subcompose(
                        imageUrl, avatarWrapper.avatar.label, loader, clipped,
                        ComposableLambdas.remember(-1294140715, AvatarImageSlot(avatarWrapper, clipped, 0), impl),
                        ComposableLambdas.remember(-818047861, AvatarImageSlot(avatarWrapper, clipped, 1), impl),
                        null, null, null, impl, 12779520, 0, 261968
                    )
                    impl.end(false)
                } else {
                    impl.startReplaceGroup(-445746825)
                    avatarPlaceholder(avatarWrapper, clipped, 0.0f, impl, wrapperBits)
                    impl.end(false)
                }
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = TripleRestart(changed, 26, modifier, avatarWrapper, shape)
            }
        }

        /**
         * Paints a rectangle background, derived from the theme's primary color, onto the
         * modifier. Inside a box on that background it places the default avatar icon, padded by 4
         * and drawn at alpha 1.0f.
         */
        @JvmStatic
        fun avatarPlaceholder(
            avatarWrapper: AvatarWrapper,
            modifier: UiModifier,
            alpha: Float,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-427803587)
            val dirty = if ((changed and 6) == 0) {
                (if (impl.changedInstance(avatarWrapper)) 4 else 2) or changed
            } else {
                changed
            }
            // The alpha slot is always marked with 0x180, so only the wrapper and modifier slots
            // can make the skip check fail.
            val dirty2 = (if ((changed and 0x30) == 0) {
                dirty or (if (impl.changed(modifier)) 32 else 16)
            } else {
                dirty
            }) or 0x180
            var currentAlpha = alpha
            if ((dirty2 and 0x93) == 146 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                impl.startReplaceGroup(159743073)
                val colors = impl.consume(ThemeColorsLocal.local) as ThemeColors
                impl.end(false)
                val backgroundModifier = Drawing.background(
                    modifier, com.google.android.gms.internal.auth.n.S(colors.primary), Shapes.rectangle
                )
                val measurePolicy = BoxPolicies.measurePolicy(Alignments.topStart, false)
                val keyHash = impl.compoundKeyHash.hashCode()
                val localMap = impl.currentCompositionLocalMap
                val materialized = ModifierMaterializer.materialize(backgroundModifier, impl)
                val factory = NodeSetters.factory
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                RuntimeFunctions.update(measurePolicy, NodeSetters.setMeasurePolicy, impl)
                RuntimeFunctions.update(localMap, NodeSetters.setLocals, impl)
                RuntimeFunctions.update(keyHash, NodeSetters.setKeyHash, impl)
                RuntimeFunctions.applyBlock(impl, NodeSetters.onAttach)
                RuntimeFunctions.update(materialized, NodeSetters.setModifier, impl)
                // Forwards the wrapper slot, marks the padding modifier's slot with 0x30 and
                // forwards the alpha slot at its own position.
                defaultAvatarIcon(
                    avatarWrapper, LayoutModifiers.padding(EmptyModifier.instance, 4), 1.0f, impl,
                    (dirty2 and 0xe) or 0x30 or (dirty2 and 0x380), 0
                )
                impl.end(true)
                // The restart block gets 1.0f after a full run and the incoming alpha after a
                // skip.
                currentAlpha = 1.0f
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = PlaceholderRestart(avatarWrapper, modifier, currentAlpha, changed)
            }
        }

        /**
         * Renders block inside a block-styled container, with content remembered from the block,
         * color and conversation id. The modifier slot is forced to 6, so it never reads as
         * changed.
         */
        @JvmStatic
        fun blockPreview(
            modifier: UiModifier,
            block: Block,
            color: Long,
            conversationId: String,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-1519911583)
            var dirty = changed or 6
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changedInstance(block)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changed(color)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.changed(conversationId)) 2048 else 1024)
            }
            var currentModifier = modifier
            // 0x493 with 1170 (0x492) checks bit 0 and the low bits of slots 0 to 3.
            if ((dirty and 0x493) == 1170 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                val style = BlockStyles.current(impl)
                val content = ComposableLambdas.remember(-46303019, BlockContent(block, color, conversationId, 1), impl)
                currentModifier = EmptyModifier.instance
                // 0x180 marks the content slot, and (dirty and 0xe) forwards the modifier slot.
                BlockSurfaces.container(currentModifier, style, content, impl, (dirty and 0xe) or 0x180, 0)
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = BlockRestart(currentModifier, block, color, conversationId, changed, 1)
            }
        }

        /**
         * Loads a preview of file in a launched effect and renders one of three states held in a
         * remembered MutableState: a spinner while loading, a document pager when ready, and a
         * plain filePreview when loading failed.
         */
        @JvmStatic
        fun documentPreview(file: AttachmentFile, composer: Composer, changed: Int) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-2135159466)
            // The root modifier is the fixed EmptyModifier but still occupies slot 0; file
            // occupies slot 1.
            val root = EmptyModifier.instance
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changed(root)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changedInstance(file)) 32 else 16)
            }
            // 0x13 with 18 (0x12) checks bit 0 and the low bits of slots 0 and 1.
            if ((dirty and 0x13) == 18 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                impl.startReplaceGroup(-782364509)
                val context = impl.consume(LocalContext) as Context
                impl.startReplaceGroup(1470587979)
                // The loader lambda is rebuilt when the context or file instance changes. Because
                // the effect below is rebuilt whenever the loader instance changes, a new file
                // produces a new loader and a new effect.
                val inputsChanged = impl.changedInstance(context) or impl.changedInstance(file)
                var loadBlock = impl.rememberedValue()
                val empty = ComposerConstants.empty
                if (inputsChanged || loadBlock === empty) {
                    loadBlock = LoadLambda(context, file, null, 5)
                    impl.updateRememberedValue(loadBlock)
                }
                val loader = loadBlock as Function2<Any?, Any?, Any?>
                impl.end(false)
                var stateHolder = impl.rememberedValue()
                // The state starts as PreviewLoading and is created only once; a file change does
                // not reset it to loading here.
                if (stateHolder === empty) {
                    stateHolder = RuntimeFunctions.mutableStateOf(PreviewLoading.instance)
                    impl.updateRememberedValue(stateHolder)
                }
                val state = stateHolder as MutableState<*>
                val loaderChanged = impl.changedInstance(loader)
                var effect = impl.rememberedValue()
                if (loaderChanged || effect === empty) {
                    effect = EffectLambda(loader, state, null, 1)
                    impl.updateRememberedValue(effect)
                }
                // The effect is keyed by file and runs the remembered effect lambda, which holds
                // the loader and the state.
                RuntimeFunctions.launchedEffect(file, effect as Function2<Any?, Any?, Any?>, impl)
                impl.end(false)
                val value = state.value as PreviewState
                if (value is PreviewLoading) {
                    impl.startReplaceGroup(1376783257)
                    val filled = SizeModifiers.fillMaxWidth(root, 1.0f)
                    val measurePolicy = BoxPolicies.measurePolicy(Alignments.topStart, false)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(filled, impl)
                    val factory = NodeSetters.factory
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    RuntimeFunctions.update(measurePolicy, NodeSetters.setMeasurePolicy, impl)
                    RuntimeFunctions.update(localMap, NodeSetters.setLocals, impl)
                    RuntimeFunctions.update(keyHash, NodeSetters.setKeyHash, impl)
                    RuntimeFunctions.applyBlock(impl, NodeSetters.onAttach)
                    RuntimeFunctions.update(materialized, NodeSetters.setModifier, impl)
                    impl.startReplaceGroup(159743073)
                    val colors = impl.consume(ThemeColorsLocal.local) as ThemeColors
                    impl.end(false)
                    ProgressIndicators.circular(null, colors.primary, 0.0f, 0L, 0, 0.0f, impl, 0, 61)
                    impl.end(true)
                    impl.end(false)
                } else if (value is PreviewReady) {
                    impl.startReplaceGroup(1377068364)
                    val filled = SizeModifiers.fillMaxWidth(root, 1.0f)
                    impl.startReplaceGroup(2122634353)
                    val valueChanged = impl.changed(value)
                    var viewFactory = impl.rememberedValue()
                    if (valueChanged || viewFactory === empty) {
                        // The pager's view factory is rebuilt when the ready value changes by
                        // equality.
                        viewFactory = ViewFactoryLambda(21, value)
                        impl.updateRememberedValue(viewFactory)
                    }
                    val onCreate = viewFactory as Function1<Any?, Unit>
                    impl.end(false)
                    DocumentViews.pager(filled, null, null, null, null, null, false, null, onCreate, impl, 0, 510)
                    impl.end(false)
                } else {
                    if (value !is PreviewFailed) {
                        // Any PreviewState other than the three handled throws the error from
                        // ComposeErrors.unexpectedState.
                        throw ComposeErrors.unexpectedState(2122620189, impl, false)
                    }
                    impl.startReplaceGroup(1377626302)
                    // dirty and 0xe passes the root modifier's slot. Defaults 12 makes the
                    // fallback show details with the default scale.
                    filePreview(root, file.uri, false, null, impl, dirty and 0xe, 12)
                    impl.end(false)
                }
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = RestartBlock(file, changed)
            }
        }

        /**
         * Routes file by validity and MIME type. Invalid files get a filePreview of Uri.EMPTY,
         * images go to CommonUtils.imageFilePreview, video and audio to mediaPlayer, documents to
         * documentPreview, and everything else to filePreview with the file's uri.
         */
        @JvmStatic
        fun attachmentPreview(
            file: AttachmentFile,
            isSelected: Boolean,
            onClick: Function1<Any?, Unit>,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-1870915791)
            // Slots 1, 2 and 3 hold file, isSelected and onClick; slot 0 is not filled here.
            val dirty = (if (impl.changedInstance(file)) 32 else 16) or changed or
                    (if (impl.changed(isSelected)) 256 else 128) or
                    (if (impl.changedInstance(onClick)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                val context = impl.consume(LocalContext) as Context
                impl.startReplaceGroup(177788277)
                val valid = AttachmentChecks.isValid(file)
                val root = EmptyModifier.instance
                // The invalid branch closes the open replace group and the restart group itself
                // before returning, because the shared exit at the bottom is bypassed. Every
                // opened group must be closed before the method returns.
                if (!valid) {
                    val uri = Uri.EMPTY
                    filePreview(root, uri, false, null, impl, 6, 12)
                    impl.end(false)
                    val scope = impl.endRestartGroup()
                    if (scope != null) {
                        // The early exit records a FileRestart with last argument 0; the normal
                        // exit records one with 1.
                        scope.block = FileRestart(file, isSelected, onClick, changed, 0)
                        return
                    }
                    return
                }
                impl.end(false)
                val uri = file.uri
                val mimeType = file.mimeType(context)
                // startsWith with ignoreCase false is case-sensitive, so a type written as
                // "Image/png" is not taken as an image.
                if (mimeType.startsWith("image", false)) {
                    impl.startReplaceGroup(1216691656)
                    // dirty and 0x1ffe forwards slots 0 to 3 without bit 0.
                    CommonUtils.imageFilePreview(file, isSelected, onClick, impl, dirty and 0x1ffe)
                    impl.end(false)
                } else if (!MimeTypes.isVideo(mimeType)) {
                    if (!mimeType.startsWith("audio", false)) {
                        if (MimeTypes.isDocument(mimeType)) {
                            impl.startReplaceGroup(1217047288)
                            // dirty and 0x7e passes the unfilled slot 0 and the file's slot 1,
                            // matching documentPreview's root-then-file layout.
                            documentPreview(file, impl, dirty and 0x7e)
                            impl.end(false)
                        } else {
                            impl.startReplaceGroup(1217132693)
                            filePreview(root, uri, false, null, impl, 6, 12)
                            impl.end(false)
                        }
                    } else {
                        impl.startReplaceGroup(1216951033)
                        // The audio and video branches use the same group key and the same call; 6
                        // marks mediaPlayer's root-modifier slot.
                        mediaPlayer(uri, impl, 6)
                        impl.end(false)
                    }
                } else {
                    impl.startReplaceGroup(1216951033)
                    mediaPlayer(uri, impl, 6)
                    impl.end(false)
                }
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = FileRestart(file, isSelected, onClick, changed, 1)
            }
        }

        /**
         * Builds a radio button from props. The modifier comes from the registry using the row,
         * column and box scopes, and each of the four colors falls back to a default computed from
         * the theme's color scheme.
         */
        @JvmStatic
        fun radioButton(
            scope: ComposableScope,
            props: RadioButtonProps,
            onClick: Function0<Unit>,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(1386703848)
            // Bit 8 of changed makes scope compare by instance instead of by equality.
            var dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) impl.changed(scope) else impl.changedInstance(scope)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changedInstance(props)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changedInstance(onClick)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                val selected = props.selected
                val modifier = ModifierRegistry.buildModifier(
                    props.modifiers, scope.rowScope, scope.columnScope, scope.boxScope, impl, 64
                )
                val enabled = props.enabled
                val selectedColor = com.google.android.gms.internal.auth.n.P(props.colors.selectedColor)
                val unselectedColor = com.google.android.gms.internal.auth.n.P(props.colors.unselectedColor)
                val disabledSelectedColor = com.google.android.gms.internal.auth.n.P(props.colors.disabledSelectedColor)
                val disabledUnselectedColor = com.google.android.gms.internal.auth.n.P(props.colors.disabledUnselectedColor)
                val colorScheme = (impl.consume(ThemeLocals.localTheme) as ThemeValues).colorScheme
                // The default radio colors are built once per color scheme and cached on it. The
                // disabled variants take their token colors at 38 percent alpha.
                var defaultColors = colorScheme.defaultRadioButtonColors
                if (defaultColors == null) {
                    defaultColors = RadioButtonColors(
                        ColorSchemeFns.fromToken(colorScheme, ColorTokens.selectedIcon),
                        ColorSchemeFns.fromToken(colorScheme, ColorTokens.unselectedIcon),
                        Color.copyAlpha(ColorSchemeFns.fromToken(colorScheme, ColorTokens.disabledSelectedIcon), 0.38f),
                        Color.copyAlpha(ColorSchemeFns.fromToken(colorScheme, ColorTokens.disabledUnselectedIcon), 0.38f)
                    )
                    colorScheme.defaultRadioButtonColors = defaultColors
                }
                // 16 marks a color that was not specified.
                val selectedResolved = if (selectedColor == 16L) defaultColors.selectedColor else selectedColor
                val unselectedResolved = if (unselectedColor == 16L) defaultColors.unselectedColor else unselectedColor
                val disabledSelectedResolved =
                    if (disabledSelectedColor == 16L) defaultColors.disabledSelectedColor else disabledSelectedColor
                // This comparison is written the other way round but resolves the same way: 16
                // picks the default.
                val disabledUnselectedResolved =
                    if (disabledUnselectedColor != 16L) disabledUnselectedColor else defaultColors.disabledUnselectedColor
                // (dirty shr 3) and 0x70 moves onClick from slot 2 to slot 1, its position in the
                // radio button call.
                RadioButtons.radioButton(
                    selected, onClick, modifier, enabled,
                    RadioButtonColors(selectedResolved, unselectedResolved, disabledSelectedResolved, disabledUnselectedResolved),
                    impl, (dirty shr 3) and 0x70
                )
            }
            val restartScope = impl.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = TripleRestart(changed, 18, scope, props, onClick)
            }
        }

        /**
         * Shows an async image request for images, videos and documents. Invalid files and all
         * other types go to filePreview instead. Bit 2 of defaults replaces contentScale with the
         * default scale.
         */
        @JvmStatic
        fun fileThumbnail(
            modifier: UiModifier,
            contentScale: ContentScale?,
            file: AttachmentFile,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-939708445)
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            val scaleDefault = defaults and 2
            if (scaleDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changed(contentScale)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changedInstance(file)) 256 else 128)
            }
            val currentScale: ContentScale?
            if ((dirty and 0x93) == 146 && impl.skipping) {
                impl.skipToGroupEnd()
                currentScale = contentScale
            } else {
                currentScale = if (scaleDefault != 0) ContentScales.defaultScale else contentScale
                val localContext = LocalContext
                val context = impl.consume(localContext) as Context
                impl.startReplaceGroup(-701010211)
                if (!AttachmentChecks.isValid(file)) {
                    val uri = Uri.EMPTY
                    // Keeps the modifier slot, marks showDetails with 0x180, and moves
                    // contentScale from slot 1 to slot 3 with (dirty shl 6) and 0x1c00, matching
                    // filePreview's modifier, uri, showDetails, contentScale order. Defaults 0
                    // keeps showDetails false.
                    filePreview(
                        modifier, uri, false, currentScale, impl,
                        (dirty and 0xe) or 0x180 or ((dirty shl 6) and 0x1c00), 0
                    )
                    impl.end(false)
                    // As in attachmentPreview, the early exit closes its own groups and records a
                    // restart block with last argument 0 instead of 1.
                    val scope = impl.endRestartGroup()
                    if (scope != null) {
                        scope.block = ThumbnailRestart(modifier, currentScale, file, changed, defaults, 0)
                        return
                    }
                    return
                }
                impl.end(false)
                val mimeType = file.mimeType(context)
                // Only types that are neither image, video nor document take this branch; the
                // other three all use the image request below.
                if (!mimeType.startsWith("image", false) && !MimeTypes.isVideo(mimeType) && !MimeTypes.isDocument(mimeType)) {
                    impl.startReplaceGroup(-255794215)
                    filePreview(
                        modifier, file.uri, false, currentScale, impl,
                        (dirty and 0xe) or 0x180 or ((dirty shl 6) and 0x1c00), 0
                    )
                    impl.end(false)
                } else {
                    impl.startReplaceGroup(-256187388)
                    val filled = SizeModifiers.fillMaxWidth(modifier, 1.0f)
                    val loader = ImageLoaderProvider.get(context)
                    // The request builder gets the file uri as its data before applyDefaults and
                    // build.
                    val requestBuilder = ImageRequestBuilder(impl.consume(localContext) as Context)
                    requestBuilder.data = file.uri
                    requestBuilder.applyDefaults()
                    AsyncImages.image(
                        requestBuilder.build(), "Image", loader, filled, null, currentScale, null, impl,
                        ((dirty shl 18) and 0x1c00000) or 0x30, 8048
                    )
                    impl.end(false)
                }
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = ThumbnailRestart(modifier, currentScale, file, changed, defaults, 1)
            }
        }

        /**
         * Builds a media item from uri, creates and prepares a player for it, and shows the player
         * through an Android view. It also registers a disposable effect that holds the player and
         * the updated lifecycle owner state.
         */
        @JvmStatic
        fun mediaPlayer(uri: Uri, composer: Composer, changed: Int) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(554501913)
            val root = EmptyModifier.instance
            val dirty = if ((changed and 6) == 0) {
                changed or (if (impl.changed(root)) 4 else 2)
            } else {
                changed
            }
            val dirty2 = if ((changed and 0x30) == 0) {
                dirty or (if (impl.changedInstance(uri)) 32 else 16)
            } else {
                dirty
            }
            if ((dirty2 and 0x13) == 18 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                val context = impl.consume(LocalContext) as Context
                val lifecycleOwner = RuntimeFunctions.rememberUpdatedState(impl.consume(LocalLifecycleOwner), impl)
                val clippingBuilder = ClippingBuilder()
                val drmBuilder = DrmBuilder()
                val streamKeys = Collections.EMPTY_LIST
                val subtitles = ImmutableListImpl.empty
                val liveBuilder = LiveBuilder()
                val requestMetadata = RequestMetadata.empty
                // A DRM license uri may only be set together with a scheme, and checkState
                // enforces this. Without a scheme, no DRM configuration is attached to the local
                // configuration.
                Checks.checkState((drmBuilder.licenseUri as Uri?) == null || (drmBuilder.scheme as UUID?) != null)
                val localConfiguration = if (uri != null) {
                    LocalConfiguration(
                        uri, null,
                        if ((drmBuilder.scheme as UUID?) != null) DrmConfiguration(drmBuilder) else null,
                        null, streamKeys, null, subtitles, null, -9223372036854775807L
                    )
                } else {
                    null
                }
                val itemBuilder = MediaItem(
                    "", ClippingProperties(clippingBuilder), localConfiguration,
                    LiveConfiguration(liveBuilder), Metadata.empty, requestMetadata
                ).buildUpon()
                // The media id is the uri's hash code as a decimal string, so equal uris get equal
                // ids.
                val mediaId = uri.hashCode().toString()
                itemBuilder.mediaId = mediaId
                itemBuilder.uri = uri
                val mediaItem = itemBuilder.build()
                // The player is built and prepared on the first run only and kept for later runs,
                // so the effect below releases the one player there is.
                var playerHolder = impl.rememberedValue()
                if (playerHolder === ComposerConstants.empty) {
                    val playerBuilder = PlayerBuilder(context, PlayerFactoryLambda(context, 3), PlayerFactoryLambda(context, 4))
                    // The builder can be used once: the check fails if built is already set, and the
                    // flag is set before the player is constructed.
                    Checks.checkState(!playerBuilder.built)
                    playerBuilder.built = true
                    val created = Player(playerBuilder)
                    created.setMediaItem(mediaItem)
                    created.prepare()
                    impl.updateRememberedValue(created)
                    playerHolder = created
                }
                val player = playerHolder as Player
                impl.startReplaceGroup(-1887717927)
                val playerChanged = impl.changedInstance(player)
                var viewFactory = impl.rememberedValue()
                val empty = ComposerConstants.empty
                // The view factory is rebuilt whenever a different player instance is seen.
                if (playerChanged || viewFactory === empty) {
                    viewFactory = ViewFactoryLambda(20, player)
                    impl.updateRememberedValue(viewFactory)
                }
                val onCreate = viewFactory as Function1<Any?, Unit>
                impl.end(false)
                AndroidViews.view(onCreate, root, null, impl, (dirty2 shl 3) and 0x70, 4)
                impl.startReplaceGroup(-1887704306)
                // The dispose lambda is rebuilt when the player instance or the lifecycle owner
                // state changes.
                val inputsChanged = impl.changedInstance(player) or impl.changed(lifecycleOwner)
                var disposeBlock = impl.rememberedValue()
                if (inputsChanged || disposeBlock === empty) {
                    disposeBlock = PlayerDisposeLambda(player, 8, lifecycleOwner)
                    impl.updateRememberedValue(disposeBlock)
                }
                val onDispose = disposeBlock as Function1<Any?, Any?>
                impl.end(false)
                RuntimeFunctions.disposableEffect("", onDispose, impl)
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = RestartBlock(uri, changed)
            }
        }

        /**
         * Chooses between the default icon, padded by 8, and the initials text, inside a replace
         * group, so no restart block is registered here. Defaults 4 makes the icon's alpha 1.0f
         * despite the 0.0f passed.
         */
        @JvmStatic
        fun avatarContent(
            avatarWrapper: AvatarWrapper,
            textColor: Long,
            fontSize: Long,
            modifier: UiModifier,
            composer: Composer
        ) {
            val impl = composer as ComposerImpl
            impl.startReplaceGroup(1593692287)
            if (avatarWrapper.useDefaultIcon) {
                impl.startReplaceGroup(-730785003)
                defaultAvatarIcon(avatarWrapper, LayoutModifiers.padding(modifier, 8), 0.0f, impl, 0, 4)
                impl.end(false)
            } else {
                impl.startReplaceGroup(-730619029)
                initialsAvatar(modifier, avatarWrapper.initials, textColor, fontSize, avatarWrapper.description, impl, 0)
                impl.end(false)
            }
            impl.end(false)
        }

        /**
         * Returns a remembered Boolean state that starts false, and launches an
         * InteractionCollector keyed by source that receives this state.
         */
        @JvmStatic
        fun collectInteractionState(source: InteractionSource, composer: Composer, changed: Int): MutableState<*> {
            val impl = composer as ComposerImpl
            var stateHolder = impl.rememberedValue()
            val empty = ComposerConstants.empty
            if (stateHolder === empty) {
                stateHolder = RuntimeFunctions.mutableStateOf(false)
                impl.updateRememberedValue(stateHolder)
            }
            val state = stateHolder as MutableState<*>
            // Slot 0 of changed decides whether source counts as new. For example, 0 gives 0 xor 6
            // = 6, which is over 4, so the composer is asked. 2 gives 4 and 6 gives 0, so neither
            // is new. 4 fails the first test, but (4 and 6) == 4 makes it true.
            val sourceChanged = (((changed and 0xe) xor 6) > 4 && impl.changed(source)) || (changed and 6) == 4
            var effect = impl.rememberedValue()
            if (sourceChanged || effect === empty) {
                effect = InteractionCollector(source, state, null, 1)
                impl.updateRememberedValue(effect)
            }
            RuntimeFunctions.launchedEffect(source, effect as Function2<Any?, Any?, Any?>, composer)
            return state
        }

        /**
         * Builds the reflective Caller for one accessor of a property from its mapped JVM
         * signature. Kotlin metadata signatures look for a method, then an inline-class unbox
         * method, then a backing field. Java field, Java method and mapped signatures each have
         * their own branch. Bound accessors get callers that carry the receiver from unboxValue.
         */
        @JvmStatic
        fun getPropertyAccessor(accessor: PropertyAccessor, useSetter: Boolean): Caller {
            // A property whose signature matches the local-property signature gets NoCaller.
            if (ContainerImpl.localPropertySignature.matches(accessor.property.signature)) {
                return NoCaller.instance
            }
            val signature = RuntimeTypeMapper.mapPropertySignature(accessor.property.descriptor)
            val caller: Caller
            if (signature is KotlinPropertySignature) {
                val nameResolver = signature.nameResolver
                val proto = signature.signature
                var method: Method? = null
                // useSetter chooses which of the two accessor signatures is read from the proto.
                // One of them is only present when bit 8 of the proto's bit field is set; the
                // other needs hasGetter.
                val methodSignature: JvmMethodSignatureProto? =
                    if (useSetter) {
                        if (proto.hasGetter()) proto.getter else null
                    } else if ((proto.bitField and 8) == 8) {
                        proto.setter
                    } else {
                        null
                    }
                if (methodSignature != null) {
                    // The name and descriptor are indexes into the name resolver's string table,
                    // and the method is looked up on the property's container class.
                    method = accessor.property.container.findMethodBySignature(
                        nameResolver.getString(methodSignature.nameIndex),
                        nameResolver.getString(methodSignature.descIndex)
                    )
                }
                if (method == null) {
                    // With no method, a public underlying property of an inline class is read
                    // through the class's unbox method. A missing unbox method is a
                    // ReflectionError.
                    if (InlineClassChecks.isUnderlyingProperty(accessor.property.descriptor) &&
                        accessor.property.descriptor.visibility == Visibilities.publicVisibility
                    ) {
                        val containingClass = PropertySignature.toJavaClass(
                            accessor.property.descriptor.containingDeclaration
                        )
                        val unboxMethod = if (containingClass != null) {
                            PropertySignature.findUnboxMethod(containingClass, accessor.property.descriptor)
                        } else {
                            null
                        }
                        if (unboxMethod == null) {
                            throw ReflectionError("Underlying property of inline class ${accessor.property} should have a field")
                        }
                        caller = if (BoundChecks.isBound(accessor)) {
                            BoundInlineGetterCaller(unboxMethod, unboxValue(accessor))
                        } else {
                            InlineGetterCaller(unboxMethod, listOf(unboxMethod.declaringClass))
                        }
                    } else {
                        // Otherwise the lazily resolved Java field is used; if there is no field
                        // either, a ReflectionError is thrown.
                        val field = (accessor.property.javaField as Lazy<*>).value as Field?
                            ?: throw ReflectionError("No accessors or field is found for property ${accessor.property}")
                        caller = getFieldAccessor(accessor, useSetter, field)
                    }
                } else if (!Modifier.isStatic(method.modifiers)) {
                    // A found method is dispatched by kind. Instance methods get instance callers.
                    // Static methods of @JvmStatic properties get JvmStaticCaller or MethodCaller
                    // kind 1, and other static methods get BoundStaticCaller or MethodCaller kind
                    // 2.
                    caller = if (BoundChecks.isBound(accessor)) {
                        BoundInstanceMethodCaller(method, unboxValue(accessor))
                    } else {
                        MethodCaller(method, 0)
                    }
                } else if (accessor.property.descriptor.annotations.hasAnnotation(JvmStaticName.fqName)) {
                    caller = if (BoundChecks.isBound(accessor)) JvmStaticCaller(method) else MethodCaller(method, 1)
                } else if (BoundChecks.isBound(accessor)) {
                    caller = BoundStaticCaller(method, false, unboxValue(accessor))
                } else {
                    caller = MethodCaller(method, 2)
                }
            } else if (signature is JavaFieldSignature) {
                caller = getFieldAccessor(accessor, useSetter, signature.field)
            } else if (signature is JavaMethodSignature) {
                val accessorMethod: Method = if (useSetter) {
                    signature.getterMethod
                } else {
                    signature.setterMethod
                        ?: throw ReflectionError("No source found for setter of Java method property: ${signature.getterMethod}")
                }
                caller = if (BoundChecks.isBound(accessor)) {
                    BoundInstanceMethodCaller(accessorMethod, unboxValue(accessor))
                } else {
                    MethodCaller(accessorMethod, 0)
                }
            } else {
                if (signature !is MappedKotlinSignature) {
                    throw NoWhenBranchMatchedException()
                }
                // A mapped signature must resolve to a method on the container; otherwise a
                // ReflectionError names the property.
                val accessorSignature = if (useSetter) {
                    signature.getter
                } else {
                    signature.setter ?: throw ReflectionError("No setter found for property ${accessor.property}")
                }
                val container = accessor.property.container
                val memberSignature = accessorSignature.signature
                val method = container.findMethodBySignature(memberSignature.name, memberSignature.desc)
                    ?: throw ReflectionError("No accessor found for property ${accessor.property}")
                Modifier.isStatic(method.modifiers)
                return if (BoundChecks.isBound(accessor)) {
                    BoundInstanceMethodCaller(method, unboxValue(accessor))
                } else {
                    MethodCaller(method, 0)
                }
            }
            // The Kotlin-signature and Java branches end here, where the caller is passed through
            // wrapValueClassCaller with the accessor's descriptor.
            return PropertySignature.wrapValueClassCaller(caller, accessor.descriptor, false)
        }

        @JvmStatic
        fun getFieldAccessor(accessor: PropertyAccessor, useSetter: Boolean, field: Field): FieldCaller {
            val owner = accessor.property.descriptor
            val container = owner.containingDeclaration
            // Fields of companion objects are not treated as static here unless the companion
            // belongs to an interface or annotation class.
            var companionField = false
            if (DescriptorChecks.isCompanionObject(container)) {
                val outer = container.containingDeclaration
                if (!DescriptorChecks.isKind(outer, ClassKind.INTERFACE) &&
                    !DescriptorChecks.isKind(outer, ClassKind.ANNOTATION_CLASS) ||
                    owner is DeserializedPropertyDescriptor && ProtoChecks.isMovedFromInterfaceCompanion(owner.proto)
                ) {
                    companionField = true
                }
            }

            // Static path: @JvmStatic properties get the bound or kind-1 callers, and other static
            // fields get the kind-2 callers. None of these carries a receiver.
            if (!companionField && Modifier.isStatic(field.modifiers)) {
                if (accessor.property.descriptor.annotations.hasAnnotation(JvmStaticName.fqName)) {
                    if (useSetter) {
                        if (BoundChecks.isBound(accessor)) {
                            return StaticFieldGetter(field, false)
                        }
                        return FieldGetterCaller(field, true, 1)
                    }
                    if (BoundChecks.isBound(accessor)) {
                        val notNull = isNotNullableType(accessor)
                        return JvmStaticFieldSetter(field, notNull, false)
                    }
                    val notNull = isNotNullableType(accessor)
                    return FieldSetterCaller(field, notNull, true, 1)
                }
                if (useSetter) {
                    return FieldGetterCaller(field, false, 2)
                }
                val notNull = isNotNullableType(accessor)
                return FieldSetterCaller(field, notNull, false, 2)
            }

            // Instance path, which companion fields also take: bound accessors carry the receiver
            // from unboxValue, and unbound ones use kind 0.
            if (useSetter) {
                if (BoundChecks.isBound(accessor)) {
                    return BoundFieldGetter(field, unboxValue(accessor))
                }
                return FieldGetterCaller(field, true, 0)
            }
            if (BoundChecks.isBound(accessor)) {
                val notNull = isNotNullableType(accessor)
                return BoundFieldSetter(field, notNull, unboxValue(accessor))
            }
            val notNull = isNotNullableType(accessor)
            return FieldSetterCaller(field, notNull, true, 0)
        }

        /**
         * True when the property's declared type is not nullable. The setter callers receive it as
         * their not-null flag.
         */
        @JvmStatic
        fun isNotNullableType(accessor: PropertyAccessor): Boolean {
            val fieldType = accessor.property.descriptor.type
            return !TypeNullability.isNullableType(fieldType)
        }

        /**
         * Creates a dynamic proxy that implements the annotation interface, with AnnotationHandler
         * answering calls from values. The hashCode and toString results are computed lazily on
         * first use and then reused.
         */
        @JvmStatic
        fun <T : Any> createAnnotationInstance(
            annotationClass: Class<T>,
            values: Map<String, Any>,
            methods: List<Method>
        ): T {
            val hashCodeValue = lazy(ValuesLambda(28, values))
            val toStringValue = lazy(ClassValuesLambda(annotationClass, 10, values))
            // The proxy is defined in the annotation class's own loader, so it implements the same
            // interface Class that callers hold.
            val result = Proxy.newProxyInstance(
                annotationClass.classLoader,
                arrayOf(annotationClass),
                AnnotationHandler(annotationClass, values, toStringValue, hashCodeValue, methods),
            )
            return result as T
        }

        /**
         * Each key of values must name a method declared on annotationClass; an unknown key makes
         * getDeclaredMethod throw NoSuchMethodException. The method list follows the map's key
         * order.
         */
        @JvmStatic
        fun <T : Any> createAnnotationFromMap(annotationClass: Class<T>, values: Map<String, Any>): T {
            val methods: List<Method> = values.keys.map { key -> annotationClass.getDeclaredMethod(key) }
            return createAnnotationInstance(annotationClass, values, methods)
        }

        /**
         * True when current equals inference outright, or when current is a single parenthesised
         * group whose trimmed inside equals inference. For example, "( Int )" matches "Int".
         * "(a)(b)" fails because the depth returns to 0 before the last character.
         */
        @JvmStatic
        fun matchesSignature(current: String, inference: String?): Boolean {
            if (current == inference) return true
            if (current.isEmpty()) return false
            var counter = 0
            for ((index, char) in current.withIndex()) {
                if (index == 0 && char != '(') return false
                if (char == '(') {
                    counter++
                } else if (char == ')') {
                    counter--
                    if (counter == 0 && index != current.length - 1) return false
                }
            }
            // Leftover open parentheses leave the counter above 0 and give false; for example,
            // "((a)" ends with depth 1.
            if (counter == 0) {
                val inner = current.substring(1, current.length - 1).trim()
                return inner == inference
            }
            return false
        }

        /**
         * Deletes children depth first, then file itself. The result is only the outcome of
         * deleting file; a directory that kept any child fails that delete, since File.delete
         * refuses non-empty directories.
         */
        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            if (file.isDirectory) {
                file.listFiles()?.forEach { deleteRecursively(it) }
            }
            return file.delete()
        }
    }

    /**
     * Every concrete subclass must implement this and resolveActivityResult. The class holds no
     * instance state for them to share.
     */
    abstract fun buildIntentFor(context: Context, hints: Any?): Intent

    /**
     * Returns Any?, so the meaning of the result is left to each subclass.
     */
    abstract fun resolveActivityResult(intent: Intent, resultCode: Int): Any?

    open fun createDefaultHandle(context: Context, hint: Any?): SynchronousResult? = null

    /**
     * The default does nothing, so a subclass overrides it only when it needs to act on the setup
     * request.
     */
    open fun onSetupRequest(
        context: Context,
        glide: com.bumptech.glide.b_2,
        registry: com.bumptech.glide.k_2
    ) {
    }
}
