/*
 * Implements one function object that picks, by the caseIndex fixed at construction, one of many
 * small unrelated callbacks. These cover analytics client setup, draw and graphics-layer hooks,
 * semantics setup, overscroll effect creation, MediaStore cursor row mapping, JSON builder
 * settings, byte-to-hex and millis-to-year conversion, and slot checks on ExpoComposeView
 * children. Each branch first casts ctx to the type it expects, so passing the wrong type for an
 * index throws ClassCastException. Branches that only configure their receiver return Unit, and
 * the rest return the value they compute. ObservabilityAnalytics passes ConfigurableLambda(0) as
 * its analytics setup callback.
 */
package app.paywall.analytics

import analytics.core.AnalyticsScope
import android.content.Context
import android.database.Cursor
import android.os.Build
import androidx.compose.ui.platform.LocalContext
import app.background.jobs.OverscrollDefaults
import app.background.jobs.OverscrollEffect
import app.background.jobs.OverscrollLocals
import app.background.jobs.PaddingValues
import app.background.jobs.ScrollPositionState
import app.density.Density
import composelocals.CompositionLocalAccessor
import cursorutils.getIntOrNull
import cursorutils.getLongOrNull
import drawing.DrawScope
import expo.modules.kotlin.views.ExpoComposeView
import graphics.GraphicsLayerScope
import jsonconfig.JsonBuilder
import mediastore.MediaStoreAudio
import mediastore.MediaStoreAudioColumnIndexes
import mediastore.MediaStoreImage
import mediastore.MediaStoreImageColumnIndexes
import mediastore.MediaStoreVideo
import mediastore.MediaStoreVideoColumnIndexes
import paths.PathUtils
import semantics.ContentBuilder
import semantics.SemanticsKeys
import semantics.SemanticsRole
import semantics.SemanticsUtils
import slots.EntityResult
import uinode.DrawContext
import uiplatform.PlatformLocals
import zip.ZipEntry
import java.util.Calendar

/**
 * Holds no state but caseIndex, so one instance can be reused for every call of the same case. Any
 * index not matched below, including negatives and values above 28, takes the else branch.
 */
class ConfigurableLambda(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(ctx: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Points both the API and CDN hosts at the same ingest host and sets both flush
                // settings to 10. This runs as the setup callback that
                // ObservabilityAnalytics.createAnalytics passes in.
                ctx as AnalyticsScope

                ctx.apiHost = "ingest.analytics.example"
                ctx.cdnHost = "ingest.analytics.example"
                ctx.flushAt = 10
                ctx.flushInterval = 10
                Unit
            }
            1 -> {
                ctx as DrawContext

                // Draws the wrapped content unchanged, with nothing drawn before or after it.
                ctx.drawContent()
                Unit
            }
            2 -> {
                // Cases 2, 3, 17 and 18 only check the argument's type and return Unit.
                ctx as DrawScope
                Unit
            }
            3 -> {
                ctx as Long
                Unit
            }
            4 -> {
                ctx as CompositionLocalAccessor
                val animationSpec = OverscrollDefaults.mode
                // Reads the context, density and overscroll configuration from the current
                // composition locals. The effect is built only when the configuration local holds
                // a value, and otherwise the branch yields null.
                val context = ctx.currentValueOf(LocalContext) as Context
                val density = ctx.currentValueOf(PlatformLocals.localDensity) as Density
                val configuration = ctx.currentValueOf(OverscrollLocals.localConfiguration) as PaddingValues?
                if (configuration != null) {
                    OverscrollEffect(context, density, configuration.glowColor, configuration.drawPadding)
                } else null
            }
            5 -> {
                // Gives the node being built the standard semantics role.
                SemanticsUtils.setRole(ctx as ContentBuilder, SemanticsRole.standard)
                Unit
            }
            6 -> {
                // Wraps the given Int as the initial value of a new ScrollPositionState.
                ScrollPositionState(ctx as Int)
            }
            7 -> {
                ctx as Cursor

                val projection = MediaStoreImage.PROJECTION

                // Maps the cursor's current row to a MediaStoreImage, so the caller must have
                // moved the cursor onto a row. getColumnIndexOrThrow throws
                // IllegalArgumentException when a column is missing from the query's projection,
                // so every column named here must be queried.
                val idIdx = ctx.getColumnIndexOrThrow("_id")
                val nameIdx = ctx.getColumnIndexOrThrow("_display_name")
                val dateTakenIdx = ctx.getColumnIndexOrThrow("datetaken")
                val dateModIdx = ctx.getColumnIndexOrThrow("date_modified")
                val widthIdx = ctx.getColumnIndexOrThrow("width")
                val heightIdx = ctx.getColumnIndexOrThrow("height")
                val orientIdx = ctx.getColumnIndexOrThrow("orientation")
                @Suppress("DEPRECATION")
                val dataIdx = ctx.getColumnIndexOrThrow("_data")
                // The is_favorite column is looked up only on API level R (30) and later, so on
                // older devices isFavorite is always null.
                val isFavIdx = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ctx.getColumnIndexOrThrow("is_favorite")
                } else null
                val columnIdxs = MediaStoreImageColumnIndexes(
                    idIdx, nameIdx, dateTakenIdx, dateModIdx, widthIdx, heightIdx, orientIdx, dataIdx, isFavIdx,
                )

                val idx = isFavIdx
                val isFavorite = if (idx != null) ctx.getIntOrNull(idx) else null
                // Only the id, display name and data path are read with the plain Cursor getters,
                // and the other fields use the cursorutils helpers.
                MediaStoreImage(
                    id = ctx.getLong(idIdx),
                    displayName = ctx.getString(nameIdx),
                    dateTaken = ctx.getLongOrNull(dateTakenIdx),
                    dateModified = ctx.getLongOrNull(dateModIdx),
                    width = ctx.getIntOrNull(widthIdx),
                    height = ctx.getIntOrNull(heightIdx),
                    orientation = ctx.getIntOrNull(orientIdx),
                    data = ctx.getString(dataIdx),
                    isFavorite = isFavorite,
                )
            }
            8 -> {
                ctx as Cursor

                val projection = MediaStoreVideo.PROJECTION

                // Uses the same row mapping as case 7, for videos, and adds the duration column.
                // The caller must position the cursor first.
                val idIdx = ctx.getColumnIndexOrThrow("_id")
                val nameIdx = ctx.getColumnIndexOrThrow("_display_name")
                val dateTakenIdx = ctx.getColumnIndexOrThrow("datetaken")
                val dateModIdx = ctx.getColumnIndexOrThrow("date_modified")
                val widthIdx = ctx.getColumnIndexOrThrow("width")
                val heightIdx = ctx.getColumnIndexOrThrow("height")
                // For videos, orientation is read only on API level Q (29) and later, and
                // is_favorite only on R (30) and later. Below those levels the matching fields are
                // null.
                val orientIdx = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ctx.getColumnIndexOrThrow("orientation")
                } else null
                val durationIdx = ctx.getColumnIndexOrThrow("duration")
                @Suppress("DEPRECATION")
                val dataIdx = ctx.getColumnIndexOrThrow("_data")
                val isFavIdx = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ctx.getColumnIndexOrThrow("is_favorite")
                } else null
                val columnIdxs = MediaStoreVideoColumnIndexes(
                    idIdx, nameIdx, dateTakenIdx, dateModIdx, widthIdx, heightIdx,
                    orientIdx, durationIdx, dataIdx, isFavIdx,
                )

                val idx = isFavIdx
                val isFavorite = if (idx != null) ctx.getIntOrNull(idx) else null
                MediaStoreVideo(
                    id = ctx.getLong(idIdx),
                    displayName = ctx.getString(nameIdx),
                    dateTaken = ctx.getLongOrNull(dateTakenIdx),
                    dateModified = ctx.getLongOrNull(dateModIdx),
                    width = ctx.getIntOrNull(widthIdx),
                    height = ctx.getIntOrNull(heightIdx),
                    orientation = orientIdx?.let { ctx.getIntOrNull(it) },
                    duration = ctx.getLongOrNull(durationIdx),
                    data = ctx.getString(dataIdx),
                    isFavorite = isFavorite,
                )
            }
            9 -> {
                ctx as Cursor

                val projection = MediaStoreAudio.PROJECTION

                // Audio rows carry no width, height or orientation. Otherwise the mapping matches
                // the image and video cases, with is_favorite again limited to API level R.
                val idIdx = ctx.getColumnIndexOrThrow("_id")
                val nameIdx = ctx.getColumnIndexOrThrow("_display_name")
                val dateTakenIdx = ctx.getColumnIndexOrThrow("datetaken")
                val dateModIdx = ctx.getColumnIndexOrThrow("date_modified")
                val durationIdx = ctx.getColumnIndexOrThrow("duration")
                @Suppress("DEPRECATION")
                val dataIdx = ctx.getColumnIndexOrThrow("_data")
                val isFavIdx = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ctx.getColumnIndexOrThrow("is_favorite")
                } else null
                val columnIdxs = MediaStoreAudioColumnIndexes(
                    idIdx, nameIdx, dateTakenIdx, dateModIdx, durationIdx, dataIdx, isFavIdx,
                )

                val idx = isFavIdx
                val isFavorite = if (idx != null) ctx.getIntOrNull(idx) else null
                MediaStoreAudio(
                    id = ctx.getLong(idIdx),
                    displayName = ctx.getString(nameIdx),
                    dateTaken = ctx.getLongOrNull(dateTakenIdx),
                    dateModified = ctx.getLongOrNull(dateModIdx),
                    duration = ctx.getLongOrNull(durationIdx),
                    data = ctx.getString(dataIdx),
                    isFavorite = isFavorite,
                )
            }
            // Returns an iterator over the given sequence without taking any element from it yet.
            10 -> {
                (ctx as Sequence<*>).iterator()
            }
            11 -> {
                // Works as a null test: it is true only when ctx is null and false for every other
                // value, including Unit.
                ctx == null
            }
            12 -> {
                ctx as ZipEntry

                // Passes the entry's canonical path to PathUtils.convert and returns that result.
                PathUtils.convert(ctx.canonicalPath)
            }
            13 -> {
                ctx as JsonBuilder

                ctx.ignoreUnknownKeys = true
                ctx.explicitNulls = false
                Unit
            }
            // Formats one byte as two lowercase hex digits with a leading zero, so 10 gives "0a".
            // Formatter treats a negative Byte as unsigned, so -1 gives "ff".
            14 -> {
                "%02x".format(ctx as Byte)
            }
            15 -> {
                ctx as ExpoComposeView

                // Cases 15, 21, 22, 26, 27 and else return true when the view is not a slot. Cases
                // 19, 20, 23 and 24 return true when the view is the slot of the given name, and
                // 23 and 24 both test floatingActionButton.
                EntityResult.isSlot(ctx).not()
            }
            16 -> {
                ctx as Long

                // Converts epoch milliseconds to a calendar year in the device's default time
                // zone. An instant close to a year boundary can therefore give different years on
                // devices in different zones.
                Calendar.getInstance().apply { timeInMillis = ctx }.get(Calendar.YEAR)
            }
            17 -> {
                ctx as Boolean
                Unit
            }
            18 -> {
                ctx as String
                Unit
            }
            19 -> {
                ctx as ExpoComposeView

                EntityResult.isSlotNamed(ctx, "placeholder")
            }
            20 -> {
                ctx as ExpoComposeView

                EntityResult.isSlotNamed(ctx, "leadingIcon")
            }
            21 -> {
                ctx as ExpoComposeView

                EntityResult.isSlot(ctx).not()
            }
            22 -> {
                ctx as ExpoComposeView

                EntityResult.isSlot(ctx).not()
            }
            23 -> {
                ctx as ExpoComposeView

                EntityResult.isSlotNamed(ctx, "floatingActionButton")
            }
            24 -> {
                ctx as ExpoComposeView

                EntityResult.isSlotNamed(ctx, "floatingActionButton")
            }
            25 -> {
                ctx as GraphicsLayerScope

                ctx.setCompositingStrategy(1)
                Unit
            }
            26 -> {
                ctx as ExpoComposeView

                EntityResult.isSlot(ctx).not()
            }
            27 -> {
                ctx as ExpoComposeView

                EntityResult.isSlot(ctx).not()
            }
            28 -> {
                ctx as ContentBuilder
                ctx.set(SemanticsKeys.traversalGroup, true)
                Unit
            }
            else -> {
                // Any unmatched caseIndex ends here, so it behaves the same as case 15.
                ctx as ExpoComposeView

                EntityResult.isSlot(ctx).not()
            }
        }
    }

}
