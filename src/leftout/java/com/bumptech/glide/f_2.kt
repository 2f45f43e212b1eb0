/*
 * Gathers unrelated static helpers. Apart from what callers pass in, the only state they share is
 * the TextMeasureCache.last slot, which n reads and overwrites. Several helpers form small
 * pipelines: z retries the exact-name lookup in A with rewritten separators, D wraps a reader and
 * runs the signature check in h, J parses sources with G and substitutes defaults, K names each
 * event through x, and O and P build their messages with Q. The composables a, c, d and e pair
 * every start call with an end call and read remembered slots in the same order on every
 * composition. The Gson parsers o through t rethrow three exception types as JsonParseException.
 */
package com.bumptech.glide

import android.content.Context
import android.content.res.ColorStateList
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.k1_2

import animation.DecayAnimations

import builtins.KotlinBuiltIns

import callbacks.ValueChangeLambda

import com.github.penfeizhou.animation.gif.io.GifReader
import com.github.penfeizhou.animation.io.Reader
import com.google.android.gms.internal.measurement.f2_2
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

import app.dispatch3.ComposableLambda

import coroutinecore.Builders
import coroutinecore.CancellableContinuation
import coroutineintrinsics.ContinuationIntrinsics

import app.core4.Database
import database.TransactionElement

import dates.DateConversions

import dbwrapper.DatabaseWrapper
import dbwrapper.RefHolder

import decoding.CompositeDecoder

import descriptorimpl.ValueParameterDescriptorImpl

import descriptors.CallableDescriptor
import descriptors.ClassDescriptor
import descriptors.ClassKind

import descriptorutil.DescriptorUtilities

import devicemodel.Device

import enums.IntEnums

import app.experiment.ExperimentInfo

import expo.modules.ui.SyncSwitchProps

import expoui.ModifierRegistry
import expoui.SwitchRestartLambda

import fontres.FontFamilyResolver

import foundation.OverscrollEffect
import foundation.OverscrollEffects

import geometry.RoundRect

import gestures.DefaultFlingBehavior
import gestures.FlingBehavior

import gifformat.FormatException

import graphics.Colors

import hostview.HostViewState

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock

import json.JsonConverters

import jsonvalues.JsonPrimitives

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Encoder

import layout.Arrangement
import layout.PaddingValues
import layout.SizeModifiers

import layoutpolicies.DefaultMeasurePolicy

import lazylist.ItemProviderHolder
import lazylist.ListItemContent
import lazylist.ListRestartBlock
import lazylist.ListState

import lockmessages.LockFailureMessage

import logformat.LogTags

import logger.InternalLogger
import logger.LogLevel
import logger.LogTarget

import logging.LoggerDefaults

import material.ContentProvider
import material.Switches

import measure.MeasurePolicy

import memberscopes.ClassMemberScope

import paywallevents.CustomPaywallAction
import paywallevents.HeliumEvent
import paywallevents.InitializeCalled
import paywallevents.PaywallButtonPressed
import paywallevents.PaywallClose
import paywallevents.PaywallDismissed
import paywall.event.PaywallEvent
import paywall.event.PaywallOpen
import paywall.event.PaywallOpenFailed
import paywall.event.PaywallSkipped
import paywall.event.PaywallViewType
import paywall.event.PaywallWebViewRendered
import paywall.event.PaywallsDownloadError
import paywall.event.PaywallsDownloadSuccess
import paywall.event.PurchaseCancelled
import paywall.event.PurchaseEvent
import paywall.event.PurchaseFailed
import paywallevents.PurchasePending
import paywallevents.PurchasePressed
import paywallevents.PurchaseRestoreFailed
import paywallevents.PurchaseRestored
import paywallevents.PurchaseSucceeded
import paywallevents.UserAllocated

import polymorphic.PolymorphicErrors
import polymorphic.PolymorphicSerializerBase

import purchaseslog.PurchasesLogLevel

import purchaseslogging.LogHandlers
import purchaseslogging.LogSettings

import pushdata.IntercomPushData

import remoteconfig.ConfigItems
import remoteconfig.ConfigSource
import remoteconfig.RemoteConfigDefaults
import remoteconfig.SourcePurpose

import resolve.DescriptorUtils

import restart.FactoryLambda
import restart.RestartLambda

import rewards.EntitlementReward
import rewards.NoReward
import rewards.Reward
import rewards.VirtualCurrencyReward

import rummodel.ActionEventActionTarget
import rummodel.EventContext
import rummodel.Profiling
import rummodel.ProfilingEnums
import rummodel.Stream
import rummodel.Tab

import runtime.Composer
import runtime.ComposerImpl
import runtime.Composers
import runtime.Updater

import saveable.SaveableRemember

import statefactories.InitialStateFactory

import target.Target

import textlayout.TextMeasureCache

import textstyle.TextStyle
import textstyle.TextStyles

import transactions.TransactionBody
import transactions.TransactionContinuation

import types.KotlinType

import ui.ComposedModifiers
import ui.Modifier

import uinode.NodeSetters

import uiscope.ComposeScope

import app.density.Density
import unit.DensityImpl
import app.density.LayoutDirection

import viewinterop.AndroidViewHost

import ziperror.ZipException

import ziputil.ZipCharsets
import ziputil.ZipStrings

import zipmodel.FileHeader
import zipmodel.ZipModel

abstract class f_2 {
    companion object {
        /**
         * Returns the header whose stored name equals fileName exactly, compared case-sensitively
         * with ==. Every guard below throws ZipException naming the requested file, so a caller
         * can tell a malformed model from a plain miss, which returns null.
         */
        @JvmStatic
        @Throws(ZipException::class)
        fun A(zip: ZipModel?, fileName: String?): FileHeader? {
            if(zip == null){
                throw ZipException("zip model is null, cannot determine file header with exact match for fileName: $fileName")
            }
            // Checked before the model's contents, so a null or empty name fails even when the
            // archive has no entries; past this line fileName is known to be non-null, which z
            // relies on.
            if (!ZipStrings.isNotNullAndNotEmpty(fileName)) {
                throw ZipException("file name is null, cannot determine file header with exact match for fileName: $fileName")
            }
            if(zip.centralDirectory == null) {
                throw ZipException("central directory is null, cannot determine file header with exact match for fileName: $fileName")
            }
            if(zip.centralDirectory.fileHeaders == null) {
                throw ZipException("file Headers are null, cannot determine file header with exact match for fileName: $fileName")
            }
            // An empty header list is not an error: it yields null, the same as a list with no
            // matching entry.
            if (zip.centralDirectory.fileHeaders.size != 0) {
                for (fileHeader in zip.centralDirectory.fileHeaders) {
                    var currentHeaderFileName = fileHeader.fileName
                    // Headers without a usable name are skipped rather than compared, so they can
                    // never match.
                    if (ZipStrings.isNotNullAndNotEmpty(currentHeaderFileName)) {
                        if (fileName == currentHeaderFileName) {
                            return fileHeader
                        }
                    }
                }
                return null
            } else {
                return null
            }
        }

        /** Walks up the superclass chain until a class whose member scope is a [ClassMemberScope] is found. */
        @JvmStatic
        fun B(descriptor: ClassDescriptor): ClassMemberScope? {
            var superClass: ClassDescriptor? = null
            // Only the first supertype that is a class or an enum class is taken; interfaces and
            // other kinds are passed over, and the loop stops at the first hit.
            for (supertype in descriptor.defaultType().typeConstructor().supertypes()) {
                // Any is skipped explicitly, so a class with no real superclass ends with
                // superClass still null instead of treating the root type as a candidate.
                if (KotlinBuiltIns.isAny(supertype)) {
                    continue
                }
                val classifier = supertype.typeConstructor().declarationDescriptor()
                if (DescriptorUtils.isKindOf(classifier, ClassKind.CLASS) ||
                    DescriptorUtils.isKindOf(classifier, ClassKind.ENUM_CLASS)
                ) {
                    superClass = classifier as ClassDescriptor
                    break
                }
            }
            // No class supertype is left, so the search ends without a result instead of
            // recursing.
            if (superClass == null) {
                return null
            }
            val memberScope = superClass.memberScope() as? ClassMemberScope
            // If the superclass's scope is some other kind, the same search continues from that
            // superclass, so recursion depth is bounded by the inheritance chain. Example: for Z
            // extends Y extends X, where only X has a ClassMemberScope, the call for Z finds Y,
            // fails the cast, and the call for Y finds X and returns its scope.
            return memberScope ?: B(superClass)
        }

        /**
         * Returns a DatabaseWrapper for sqLiteDatabase, reusing the one already stored in
         * refHolder when it wraps the same database, so repeated calls with one connection
         * allocate a single wrapper.
         */
        @JvmStatic
        fun C(refHolder: RefHolder, sqLiteDatabase: SQLiteDatabase): DatabaseWrapper {
            // A holder that is empty or holds an unrelated type yields null here and falls through
            // to creating a new wrapper.
            val oldWrapper = refHolder.value as? DatabaseWrapper
            if (oldWrapper != null && oldWrapper.database == sqLiteDatabase) return oldWrapper
            val newWrapper = DatabaseWrapper(sqLiteDatabase)
            // The new wrapper replaces whatever the holder held, so the next call with this same
            // database takes the reuse path above.
            refHolder.value = newWrapper
            return newWrapper
        }

        /**
         * Reports whether the reader's data begins with a GIF signature by running the check in h
         * and turning its exceptions into false.
         */
        @JvmStatic
        fun D(reader: Reader): Boolean {
            return try {
                // A reader that is already a GifReader is used as is; any other reader is wrapped
                // first, because h only accepts a GifReader.
                h(reader as? GifReader ?: GifReader(reader))
                true
            } catch (e: IOException) {
                // A signature mismatch is an expected outcome and stays silent; any other I/O
                // failure is printed before the same false is returned.
                if (e !is FormatException) {
                    e.printStackTrace()
                }
                false
            }
        }

        /**
         * True only when the first corner has equal horizontal and vertical radii and all four
         * corners share the same packed value. The halves are compared as raw bits, so (8, 8) on
         * every corner passes, while (8, 4), or one corner that differs from the rest, fails.
         */
        @JvmStatic
        fun E(corners: RoundRect): Boolean =
            (corners.topLeftRadius ushr 32) == (corners.topLeftRadius and 0xFFFFFFFFL) &&
                corners.topLeftRadius == corners.topRightRadius &&
                corners.topLeftRadius == corners.bottomRightRadius &&
                corners.topLeftRadius == corners.bottomLeftRadius

        /**
         * Flattens a Reward into a map with a type tag plus the fields of that subtype. An
         * entitlement's expiry is written twice, as an ISO string and as epoch milliseconds, so
         * consumers can read either form.
         */
        @JvmStatic
        fun F(reward: Reward): Map<String, Any?> =
            when (reward) {
                is VirtualCurrencyReward -> mapOf(
                    "type" to "virtual_currency",
                    "code" to reward.code,
                    "amount" to reward.amount,
                )

                is EntitlementReward -> mapOf(
                    "type" to "entitlement",
                    "identifier" to reward.identifier,
                    "expiresAt" to DateConversions.toIsoString(reward.expiresAt),
                    "expiresAtMillis" to DateConversions.toEpochMillis(reward.expiresAt),
                )

                // NoReward is matched by equality with its single instance rather than by type;
                // any Reward subtype not listed here gets the unsupported tag instead of failing.
                NoReward.INSTANCE -> f2_2.q("type", "no_reward")
                else -> f2_2.q("type", "unsupported_reward")
            }

        /**
         * Reads the "sources" array of the config item named itemKey and turns each well-formed
         * entry into a ConfigSource; urlKey names the field holding the URL, which differs between
         * the callers in J.
         */
        @JvmStatic
        fun G(
            config: ConfigItems?,
            itemKey: String,
            urlKey: String,
        ): List<ConfigSource> {
            // A missing config, a missing item, a missing property or a value that is not a JSON
            // array all give an empty list rather than an error.
            val elements = config?.get(itemKey)?.properties?.get("sources") as? kotlinx.serialization.json.JsonArray
                ?: return emptyList()

            // Each entry is checked on its own, so a bad entry is dropped without discarding the
            // others. Example:
            // [{url:"a",priority:1,weight:5},{url:2,priority:1,weight:5},{url:"b",priority:1}]
            // keeps only the first; the second has a non-string URL and the third has no weight.
            return elements.mapNotNull { element ->
                val obj = element as? kotlinx.serialization.json.JsonObject ?: return@mapNotNull null
                // The URL must be a JSON string; a number or boolean in that field is rejected
                // even though it has content.
                val url =
                    (obj[urlKey] as? kotlinx.serialization.json.JsonPrimitive)
                        ?.takeIf { it.isString }
                        ?.content
                        ?: return@mapNotNull null

                // Priority and weight must both be present and readable as Int, otherwise the
                // whole entry is skipped.
                val priority =
                    (obj["priority"] as? kotlinx.serialization.json.JsonPrimitive)?.let { JsonPrimitives.intOrNull(it) }
                        ?: return@mapNotNull null

                val weight =
                    (obj["weight"] as? kotlinx.serialization.json.JsonPrimitive)?.let { JsonPrimitives.intOrNull(it) }
                        ?: return@mapNotNull null

                ConfigSource(url, priority, weight)
            }
        }

        /**
         * Runs block while holding lock, waiting at most one second to acquire it. If the lock is
         * not acquired, whether by timeout or by interruption, an error goes to both the user and
         * telemetry targets and block is not run, so callers cannot assume block executed.
         */
        @JvmStatic
        fun H(lock: Lock, internalLogger: InternalLogger, block: () -> Unit) {
            val unit = TimeUnit.SECONDS
            val telemetry = LogTarget.TELEMETRY
            val user = LogTarget.USER
            val error = LogLevel.ERROR
            val acquired: Boolean
            try {
                // tryLock with a timeout can throw InterruptedException; that path logs with the
                // exception attached and returns.
                acquired = lock.tryLock(1L, unit)
            } catch (e: InterruptedException) {
                LoggerDefaults.logDefault(internalLogger, error, listOf(user, telemetry), LockFailureMessage(lock, 1), e, null, 48)
                return
            }
            // Timed out: logged without an exception, and nothing is run.
            if (!acquired) {
                LoggerDefaults.logDefault(internalLogger, error, listOf(user, telemetry), LockFailureMessage(lock), null, null, 56)
                return
            }
            // unlock sits in finally, so the lock is released even when block throws, and it is
            // reached only after a successful acquire, because both failure paths return earlier.
            try {
                block()
            } finally {
                lock.unlock()
            }
        }

        /** Subtracts [amount] from both floats packed into [packed], clamping each at zero. */
        @JvmStatic
        fun I(packed: Long, amount: Float): Long {
            // The high 32 bits hold the first float and the low 32 bits the second, each read back
            // from its raw bit pattern.
            val h = java.lang.Float.intBitsToFloat(packed.ushr(32).toInt())
            val v = java.lang.Float.intBitsToFloat((packed and 0xFFFFFFFF).toInt())
            // Each half is clamped at zero on its own. Example: packed (10.0, 3.0) with amount 5.0
            // gives (5.0, 0.0), because 3.0 - 5.0 falls below zero.
            val a0 = Math.max(0.0f, h - amount)
            val a1 = Math.max(0.0f, v - amount)
            val jintBitsToFloat0 = java.lang.Float.floatToRawIntBits(a0)
            // The low half is masked to 32 bits before the OR, so a negative int from
            // floatToRawIntBits cannot sign-extend over the high half.
            return ((java.lang.Float.floatToRawIntBits(a1).toLong() and 0xFFFFFFFFL) or (jintBitsToFloat0.toLong() shl 32))
        }

        /**
         * Chooses the remote config sources for one purpose. API sources read the "url" field and
         * fall back to the built-in default list whenever parsing yields nothing; BLOB sources
         * read "url_format" and may come back empty, so callers must handle an empty list for that
         * purpose.
         */
        @JvmStatic
        fun J(config: ConfigItems?, purpose: SourcePurpose): List<ConfigSource> =
            when (purpose) {
                SourcePurpose.API ->
                    G(config, "api", "url").ifEmpty {
                        RemoteConfigDefaults.defaultApiSources
                    }

                SourcePurpose.BLOB -> G(config, "blob", "url_format")
            }

        /**
         * Serialises an event into a flat map. Timestamp and the type name from x are always
         * present, followed by fields chosen by the event's subtype. Paywall events add trigger
         * name, paywall name and the second-try flag before their own fields; for example, a
         * PaywallDismissed map holds timestamp, type, triggerName, paywallName, isSecondTry and
         * dismissAll.
         */
        @JvmStatic
        fun K(event: HeliumEvent): LinkedHashMap<String, Any?> {
            val eventProperties: Map<String, Any?> =
                mapOf(
                    "timestamp" to event.timestamp,
                    "type" to x(event),
                )
            // The when is an expression with no else, so every event subtype must be covered here;
            // adding a subtype without a branch stops the code from compiling.
            val eventDetails: Map<String, Any?> =
                when (event) {
                    is InitializeCalled ->
                        mapOf(
                            "heliumPersistentID" to event.persistentId,
                            "heliumSessionID" to event.sessionId,
                            "heliumInitializeId" to event.initializeId,
                        )

                    is PaywallEvent -> {
                        // The timestamp repeats the value already in eventProperties, so merging
                        // the two maps later does not change it.
                        val paywallMetadata: Map<String, Any?> =
                            mapOf(
                                "timestamp" to event.timestamp,
                                "triggerName" to event.triggerName,
                                "paywallName" to event.paywallName,
                                "isSecondTry" to event.isSecondTry,
                            )
                        // Within paywall events, branches are tried from top to bottom, so a
                        // listed subtype is handled by its own branch before the broader
                        // PurchaseEvent branch is reached.
                        val paywallDetails: Map<String, Any?> =
                            when (event) {
                                is CustomPaywallAction ->
                                    mapOf(
                                        "actionName" to event.actionName,
                                        "params" to JsonConverters.toMap(event.params),
                                    )

                                is PaywallButtonPressed ->
                                    f2_2.q("buttonName", event.buttonName)

                                is PaywallClose -> emptyMap()
                                is PaywallDismissed -> mapOf("dismissAll" to event.dismissAll)
                                is PaywallOpen -> {
                                    // dialogPresentation is derived rather than stored: it is true
                                    // exactly when viewType is DIALOG, and it is sent alongside
                                    // the raw viewType value.
                                    mapOf(
                                        "viewType" to
                                            event.viewType.value,
                                        "dialogPresentation" to
                                            (
                                                event.viewType ==
                                                    PaywallViewType.DIALOG
                                            ),
                                        "loadTimeTakenInMs" to event.loadTimeTakenInMs,
                                        "loadingBudgetInMs" to event.loadingBudgetInMs,
                                        "paywallUnavailableReason" to
                                            event.paywallUnavailableReason,
                                    )
                                }

                                is PaywallOpenFailed ->
                                    mapOf(
                                        "error" to event.error,
                                        "loadTimeTakenInMs" to event.loadTimeTakenInMs,
                                        "loadingBudgetInMs" to event.loadingBudgetInMs,
                                        "paywallUnavailableReason" to event.paywallUnavailableReason,
                                    )

                                is PaywallWebViewRendered ->
                                    mapOf(
                                        "webviewRenderTimeTakenMS" to
                                            event.webviewRenderTimeTakenMS,
                                        "paywallUnavailableReason" to
                                            event.paywallUnavailableReason,
                                    )

                                is PurchaseRestoreFailed -> emptyMap()
                                is PurchaseEvent -> {
                                    val storeEventDetails: Map<String, Any?> =
                                        f2_2.q("productId", event.productId)
                                    // Only PurchaseFailed adds an error and only PurchaseSucceeded
                                    // adds token, order id and payment processor; cancelled,
                                    // pending, restored and pressed purchases add nothing beyond
                                    // the product part.
                                    val storeEventResult: Map<String, Any?> =
                                        when (event) {
                                            is PurchaseCancelled -> emptyMap()
                                            is PurchaseFailed -> f2_2.q("error", event.error)
                                            is PurchasePending -> emptyMap()
                                            is PurchaseRestored -> emptyMap()
                                            is PurchaseSucceeded ->
                                                mapOf(
                                                    "purchaseToken" to
                                                        event.purchaseToken,
                                                    "orderId" to
                                                        event.orderId,
                                                    "paymentProcessor" to
                                                        event.paymentProcessor.value,
                                                )

                                            is PurchasePressed -> emptyMap()
                                        }
                                    // The outcome fields are appended after the shared purchase
                                    // fields; with Kotlin map plus, a key present on both sides
                                    // would take the right-hand value.
                                    storeEventDetails + storeEventResult
                                }
                            }
                        // Metadata comes first, so the subtype's own fields follow it in iteration
                        // order and would win on any shared key.
                        paywallMetadata + paywallDetails
                    }

                    is PaywallSkipped ->
                        mapOf(
                            "triggerName" to event.triggerName,
                            "skipReason" to event.skipReason.value,
                        )

                    is PaywallsDownloadError ->
                        mapOf(
                            "error" to event.error,
                            "configDownloaded" to event.configDownloaded,
                            "downloadTimeTakenMS" to event.downloadTimeTakenMS,
                            "bundleDownloadTimeMS" to event.bundleDownloadTimeMS,
                            "numBundles" to event.numBundles,
                            "numBundlesNotDownloaded" to event.numBundlesNotDownloaded,
                            "numAttempts" to event.numAttempts,
                            "numBundleAttempts" to event.numBundleAttempts,
                            "totalInitializeTimeMS" to event.totalInitializeTimeMS,
                            "downloadAttempt" to event.downloadAttempt,
                        )

                    is PaywallsDownloadSuccess ->
                        mapOf(
                            "downloadTimeTakenMS" to event.downloadTimeTakenMS,
                            "bundleDownloadTimeMS" to event.bundleDownloadTimeMS,
                            "localizedPriceTimeMS" to event.localizedPriceTimeMS,
                            "localizedPriceSuccess" to event.localizedPriceSuccess,
                            "numBundles" to event.numBundles,
                            "numBundlesFromCache" to event.numBundlesFromCache,
                            "numAttempts" to event.numAttempts,
                            "numBundleAttempts" to event.numBundleAttempts,
                            "uncachedBundleSizeKB" to event.uncachedBundleSizeKB,
                            "totalInitializeTimeMS" to event.totalInitializeTimeMS,
                            "downloadAttempt" to event.downloadAttempt,
                        )

                    is UserAllocated -> {
                        // Allocation events nest the whole experiment record under one key.
                        // Optional parts such as metadata, audience data, the chosen variant and
                        // hash details become null entries when absent instead of being left out.
                        val experimentInfo: ExperimentInfo = event.experimentInfo
                        mapOf(
                            "trigger" to event.trigger,
                            "experimentInfo" to
                                mapOf(
                                    "trigger" to
                                        experimentInfo.trigger,
                                    "enrolledTrigger" to
                                        experimentInfo.enrolledTrigger,
                                    "triggers" to experimentInfo.triggers,
                                    "enrolledAt" to experimentInfo.enrolledAt,
                                    "isEnrolled" to experimentInfo.isEnrolled,
                                    "experimentName" to
                                        experimentInfo.experimentName,
                                    "experimentId" to experimentInfo.experimentId,
                                    "experimentType" to
                                        experimentInfo.experimentType,
                                    "experimentVersionId" to
                                        experimentInfo.experimentVersionId,
                                    "experimentMetadata" to
                                        experimentInfo.experimentMetadata?.let { JsonConverters.toMap(it) },
                                    "startDate" to experimentInfo.startDate,
                                    "endDate" to experimentInfo.endDate,
                                    "audienceId" to experimentInfo.audienceId,
                                    "audienceData" to
                                        experimentInfo.audienceData?.let { JsonConverters.toValue(it) },
                                    "chosenVariantDetails" to
                                        experimentInfo.chosenVariantDetails?.let {
                                            mapOf(
                                                "allocationName" to it.allocationName,
                                                "allocationId" to it.allocationId,
                                                "allocationIndex" to it.allocationIndex,
                                                "allocationMetadata" to
                                                    it.allocationMetadata?.let { metadata -> JsonConverters.toMap(metadata) },
                                            )
                                        },
                                    "hashDetails" to
                                        experimentInfo.hashDetails?.let {
                                            mapOf(
                                                "hashedUserIdBucket1To100" to
                                                    it.hashedUserIdBucket1To100,
                                                "hashedUserId" to it.hashedUserId,
                                                "hashMethod" to it.hashMethod,
                                            )
                                        },
                                ),
                        )
                    }
                }
            // eventProperties is the left operand, so timestamp and type come first in iteration
            // order, ahead of every subtype field.
            return (eventProperties + eventDetails) as LinkedHashMap<String, Any?>
        }

        /**
         * Runs the transaction on the dispatcher of an enclosing transaction if there is one,
         * otherwise on the database's transaction executor.
         */
        @JvmStatic
        fun L(
            database: Database,
            body: TransactionBody,
            continuation: TransactionContinuation,
        ): Any? {
            // The block that runs inside the transaction is built once and used by whichever path
            // below is taken.
            val transactionBlock = androidx.lifecycle.j_2(database, body, null, 12)
            // When the caller's coroutine context carries a TransactionElement with a dispatcher,
            // the block runs on that dispatcher through withContext instead of being handed to the
            // executor.
            val transactionElement = continuation.context[TransactionElement.Key] as? TransactionElement
            val dispatcher = transactionElement?.transactionDispatcher
            if (dispatcher != null) {
                return Builders.withContext(dispatcher, transactionBlock, continuation)
            }
            val context = continuation.context
            // Otherwise the coroutine suspends on a cancellable continuation built from the
            // intercepted caller, and the executor receives a runnable built from the context,
            // that continuation, the database and the block.
            val cancellable = CancellableContinuation(1, ContinuationIntrinsics.intercepted(continuation))
            cancellable.initCancellability()
            try {
                database.internalTransactionExecutor.execute(
                    k1_2(context, cancellable, database, transactionBlock, 10),
                )
            } catch (e: RejectedExecutionException) {
                // If the executor refuses the task, the continuation is cancelled with an
                // IllegalStateException that keeps the rejection as its cause, so the caller gets
                // a failure instead of staying suspended with nothing left to resume it.
                cancellable.cancel(
                    IllegalStateException(
                        "Unable to acquire a thread to perform the database transaction.",
                        e,
                    ),
                )
            }
            // While the task has not yet completed the continuation, this returns the suspension
            // marker, and the caller resumes once the task completes or the cancellation above
            // applies.
            return cancellable.getResult()
        }

        /**
         * Maps value to value + 1 for values 0 through 5 and returns 1 for anything else. Example:
         * M(2) stops at the third candidate, 3, because 3 - 1 == 2; M(9) and M(-1) match nothing
         * and return 1.
         */
        @JvmStatic
        fun M(value: Int): Int {
            val values = intArrayOf(1, 2, 3, 4, 5, 6)

            for (index in 0..5) {
                val candidate = values[index]
                val ordinalValue = candidate - 1
                if (candidate == 0) {
                    throw NullPointerException()
                } else if (ordinalValue == value) {
                    return candidate
                }
            }

            return 1
        }

        /**
         * Checks that index addresses an existing element, from 0 up to but not including size,
         * and throws IndexOutOfBoundsException otherwise. Example: N(3, 3) fails with the
         * must-be-less-than-size message, while N(2, 3) returns normally.
         */
        @JvmStatic
        fun N(index: Int, size: Int){
            // The message is chosen only after a failure. A negative index is reported first, and
            // a negative size aborts with IllegalArgumentException before any
            // IndexOutOfBoundsException is built.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(
                    if (index < 0) com.facebook.imagepipeline.nativecode.b_2.a0("%s (%s) must not be negative", "index", index)
                    else if (size < 0) throw IllegalArgumentException("negative size: $size")
                    else com.facebook.imagepipeline.nativecode.b_2.a0("%s (%s) must be less than size (%s)", "index", index, size)
                )
            }
        }

        /**
         * Checks a position rather than an element, so index may equal size: O(3, 3) passes, while
         * O(4, 3) fails with the greater-than-size message from Q.
         */
        @JvmStatic
        fun O(index: Int, size: Int) {
            if (index < 0 || index > size) throw IndexOutOfBoundsException(Q(index, size, "index"))
        }

        /**
         * Checks that start..end is a subrange of 0..size with start at most end; an empty range
         * such as P(2, 2, 5) passes.
         */
        @JvmStatic
        fun P(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(run {
                    // The bound reported is the first one at fault: start out of range, then end
                    // out of range, and otherwise the two are in range but reversed. Example: P(3,
                    // 1, 5) reports that end index (1) must not be less than start index (3).
                    if (start < 0 || start > size) Q(start, size, "start index")
                    else if (end < 0 || end > size) Q(end, size, "end index")
                    else com.facebook.imagepipeline.nativecode.b_2.a0(
                        "end index (%s) must not be less than start index (%s)",
                        end,
                        start,
                    )
                })
            }
        }

        /**
         * Builds the message for a failed position check, naming the value by description. A
         * negative index is reported ahead of other causes, and a negative size throws
         * IllegalArgumentException instead of returning a message, so a bad size surfaces as its
         * own error.
         */
        @JvmStatic
        fun Q(index: Int, size: Int, description: String): String {
            return if (index < 0) {
                com.facebook.imagepipeline.nativecode.b_2.a0("%s (%s) must not be negative", description, index)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            } else {
                com.facebook.imagepipeline.nativecode.b_2.a0(
                    "%s (%s) must not be greater than size (%s)", description, index, size,
                )
            }
        }

        /**
         * Composable for a scrolling list. It resolves the list state, fling behaviour and
         * overscroll effect, remembers an item provider built from the content, padding and
         * arrangement, and passes these on with the arrangement's spacing and the content. The
         * values actually used are recorded in the restart block, so recomposing just this scope
         * reruns it with the same inputs.
         */
        @JvmStatic
        fun a(
            listContent: ListItemContent,
            modifier: Modifier,
            state: ListState,
            contentPadding: PaddingValues,
            extraSpacing: Float,
            arrangement: Arrangement,
            flingBehavior: FlingBehavior,
            userScrollEnabled: Boolean,
            overscrollEffect: OverscrollEffect,
            content: Function1<Any?, Unit>,
            composer: Composer,
            changed: Int,
        ) {
            val composerImpl = composer as ComposerImpl
            // Every start call here has a matching end later in this method, and the group key
            // must stay constant, or the composition's slots will not line up between passes.
            composerImpl.startRestartGroup(-578931208)
            // dirty merges the caller's change mask with whether listContent and modifier changed
            // since the last composition, and dirty1 does the same for content; together they
            // decide below whether the body can be skipped.
            val dirty = changed or (if (composerImpl.changed(listContent)) 4 else 2) or
                (if (composerImpl.changed(modifier)) 32 else 16) or 0x16406080
            val dirty1 = if (composerImpl.changedInstance(content)) 4 else 2
            val currentState: ListState
            val currentFling: FlingBehavior
            val currentOverscroll: OverscrollEffect
            var scrollEnabled = userScrollEnabled
            // The body runs when something changed or skipping is not allowed; otherwise the else
            // branch skips to the group end and records the caller's arguments as the current
            // values.
            if (composerImpl.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378 || (dirty1 and 3) != 2)) {
                composerImpl.startDefaults()
                val empty = Composers.EMPTY
                val defaultsDirty: Int
                // On this path the defaults group is skipped and the passed state, fling behaviour
                // and overscroll effect are used as given.
                if ((changed and 1) != 0 && !composerImpl.areDefaultsInvalid()) {
                    composerImpl.skipToGroupEnd()
                    currentState = state
                    currentFling = flingBehavior
                    defaultsDirty = dirty and 0x8e3ffc7f.toInt()
                    currentOverscroll = overscrollEffect
                } else {
                    // A saveable list state, a decay-based fling behaviour and an overscroll effect are
                    // remembered here so the slot layout stays fixed; the caller's values are used.
                    val inputs = arrayOfNulls<Any>(0)
                    val saver = ListState.Saver
                    val invalid = composerImpl.changedInt(0) or composerImpl.changedInt(0)
                    // Remembered slots are read in a fixed order (state factory, then fling
                    // behaviour, then item provider), so adding or moving a remember call shifts
                    // every later slot.
                    var stateFactory = composerImpl.rememberedValue()
                    if (invalid || stateFactory === empty) {
                        // The factory is created once and then reused while the slot is filled;
                        // rememberSaveable calls it only when there is no saved state to restore.
                        stateFactory = InitialStateFactory(8)
                        composerImpl.updateRememberedValue(stateFactory)
                    }
                    val defaultState = SaveableRemember.rememberSaveable(
                        inputs,
                        saver,
                        stateFactory as Function0<*>,
                        composerImpl,
                        0,
                    ) as ListState
                    currentState = state
                    val decay = DecayAnimations.rememberDecay(composerImpl)
                    val decayChanged = composerImpl.changed(decay)
                    var fling = composerImpl.rememberedValue()
                    // The fling behaviour is rebuilt only when the remembered decay animation
                    // changes, so the same instance survives ordinary recompositions.
                    if (decayChanged || fling === empty) {
                        fling = DefaultFlingBehavior(decay)
                        composerImpl.updateRememberedValue(fling)
                    }
                    val defaultFling = fling as DefaultFlingBehavior
                    val defaultOverscroll = OverscrollEffects.rememberOverscroll(composerImpl)
                    currentOverscroll = overscrollEffect
                    currentFling = flingBehavior
                    defaultsDirty = dirty and 0x8e3ffc7f.toInt()
                    scrollEnabled = userScrollEnabled
                }
                // endDefaults closes the group opened by startDefaults on both branches, before
                // any non-default work begins.
                composerImpl.endDefaults()
                val arrangementSpacing = arrangement.spacing()
                val dirtyLow = (defaultsDirty and 0xe) or 0x1b0
                // The provider is rebuilt when listContent is found to have changed or the
                // remembered slot is empty; otherwise the remembered holder is reused.
                val providerInvalid =
                    (((dirtyLow and 0xe) xor 6) > 4 && composerImpl.changed(listContent)) || (dirtyLow and 6) == 4
                var provider = composerImpl.rememberedValue()
                if (providerInvalid || provider === empty) {
                    provider = ItemProviderHolder(ContentProvider(contentPadding, listContent, arrangement))
                    composerImpl.updateRememberedValue(provider)
                }
                com.facebook.imagepipeline.nativecode.b_2.a(
                    currentState,
                    provider as ItemProviderHolder,
                    modifier,
                    contentPadding,
                    currentFling,
                    scrollEnabled,
                    currentOverscroll,
                    extraSpacing,
                    arrangementSpacing,
                    content,
                    composerImpl,
                    ((defaultsDirty shl 6) and 0x1c00) or 0x30c36030,
                    (dirty1 shl 3) and 0x70,
                )
            } else {
                // Nothing is recomposed; the incoming arguments are recorded as the current values
                // so the restart block below can still be built.
                composerImpl.skipToGroupEnd()
                currentState = state
                currentFling = flingBehavior
                currentOverscroll = overscrollEffect
            }

            // endRestartGroup returns null when this scope has nothing that could invalidate it;
            // otherwise the update block lets the runtime rerun this function alone, with the
            // recorded arguments and the original change mask.
            composerImpl.endRestartGroup()?.let {
                it.updateBlock = ListRestartBlock(
                    listContent,
                    modifier,
                    currentState,
                    contentPadding,
                    extraSpacing,
                    arrangement,
                    currentFling,
                    scrollEnabled,
                    currentOverscroll,
                    content,
                    changed,
                )
            }
        }

        /**
         * Builds a RoundRect whose four corners all use radius. The two floats are unpacked and
         * repacked bit for bit, so every corner equals the input; with radius holding (8, 8),
         * b(0f, 0f, 100f, 50f, radius) gives a rectangle that E reports as uniformly rounded.
         */
        @JvmStatic
        fun b(left: Float, top: Float, right: Float, bottom: Float, radius: Long): RoundRect {
            val h = java.lang.Float.intBitsToFloat(radius.ushr(32).toInt())
            val v = java.lang.Float.intBitsToFloat((radius and 0xFFFFFFFF).toInt())
            val jintBitsToFloat0 = java.lang.Float.floatToRawIntBits(h)
            val jintBitsToFloat1 = java.lang.Float.floatToRawIntBits(v)
            val i1 = (jintBitsToFloat0.toLong() shl 32) or (jintBitsToFloat1.toLong() and 0xFFFFFFFFL)
            return RoundRect(left, top, right, bottom, i1, i1, i1, i1)
        }

        /**
         * Emits one layout node with a fixed measure policy, the current composition locals, the
         * key hash and the materialised modifier, then composes content as its children.
         */
        @JvmStatic
        fun c(modifier: Modifier, content: ComposableLambda, composer: Composer, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1854833411)
            val dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
            if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                // The policy depends on no argument, so it is remembered once and never replaced.
                var policy = composerImpl.rememberedValue()
                if (policy === Composers.EMPTY) {
                    policy = DefaultMeasurePolicy.INSTANCE
                    composerImpl.updateRememberedValue(policy)
                }
                val measurePolicy = policy as MeasurePolicy
                // The key hash and the composition locals are captured before the node is started,
                // because the setters below apply them to that node.
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized = ComposedModifiers.materialize(modifier, composerImpl)
                val nodeFactory = NodeSetters.Constructor
                // A node is created only while inserting; on recomposition the existing node is
                // reused and the setters update it in place. end(true) below closes this node
                // group.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                // Setters run in a fixed order: measure policy, locals, key hash, then the
                // ApplyOnDeactivated step, and finally the modifier, once the node already holds
                // its locals and hash.
                Updater.set(measurePolicy, NodeSetters.SetMeasurePolicy, composerImpl)
                Updater.set(localMap, NodeSetters.SetCompositionLocalMap, composerImpl)
                Updater.set(keyHash, NodeSetters.SetCompositeKeyHash, composerImpl)
                Updater.applyAfterHash(composerImpl, NodeSetters.ApplyOnDeactivated)
                Updater.set(materialized, NodeSetters.SetModifier, composerImpl)
                // Children are composed after the node's properties are set and before end(true),
                // which places them inside this node.
                content.invoke(composerImpl, 6)
                composerImpl.end(true)
            } else {
                composerImpl.skipToGroupEnd()
            }

            composerImpl.endRestartGroup()?.let {
                // The restart lambda keeps the same modifier, content and change mask, so this
                // scope can be recomposed on its own.
                it.updateBlock = RestartLambda(modifier, content, changed, 17)
            }
        }

        /**
         * Hosts an Android view created from state and sized to fill the available space.
         */
        @JvmStatic
        fun d(state: HostViewState, modifier: Modifier, composer: Composer, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(913588806)
            val dirty = (if (composerImpl.changed(state)) 4 else 2) or changed or
                (if (composerImpl.changed(modifier)) 32 else 16)
            // Skips only when neither state nor modifier changed and the composer allows skipping.
            if ((dirty and 0x13) == 18 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val filledModifier = SizeModifiers.fillMaxSize(modifier, 1.0f)
                composerImpl.startReplaceGroup(1496338436)
                // The view factory is rebuilt when state changed; the replace group opened above
                // and closed by end(false) brackets this remember, so it is matched in the same
                // place on every composition.
                val invalid = (dirty and 0xe) == 4
                var factory = composerImpl.rememberedValue()
                if (invalid || factory === Composers.EMPTY) {
                    factory = FactoryLambda(20, state)
                    composerImpl.updateRememberedValue(factory)
                }
                val viewFactory = factory as Function1<*, *>
                composerImpl.end(false)
                // Passing the remembered factory keeps its identity stable across recompositions
                // while state is unchanged.
                AndroidViewHost.androidView(viewFactory, filledModifier, null, composerImpl, 0, 4)
            }

            composerImpl.endRestartGroup()?.let {
                it.updateBlock = RestartLambda(state, modifier, changed, 13)
            }
        }

        /**
         * Composes a switch bound to the observable value in props, with its modifier built from
         * the row, column and box scopes carried by scope.
         */
        @JvmStatic
        fun e(scope: ComposeScope, props: SyncSwitchProps, composer: Composer, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(2137960472)
            // scope and props are checked for changes here only when the caller's mask has not
            // already settled them; otherwise the caller's flags are used as they are.
            val dirty = if ((changed and 6) == 0) {
                val scopeChanged =
                    if ((changed and 8) == 0) composerImpl.changed(scope) else composerImpl.changedInstance(scope)
                (if (scopeChanged) 4 else 2) or changed
            } else {
                changed
            }
            val fullDirty = if ((changed and 0x30) == 0) {
                dirty or (if (composerImpl.changedInstance(props)) 32 else 16)
            } else {
                dirty
            }
            if ((fullDirty and 0x13) == 18 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val observable = props.isOn
                // With no observable there is nothing to show. The restart group is closed with
                // its update block before the early return, because every startRestartGroup needs
                // its end call.
                if (observable == null) {
                    composerImpl.endRestartGroup()?.let {
                        it.updateBlock = SwitchRestartLambda(scope, props, changed, 0)
                    }
                    return
                }
                val fallback = false
                val value = observable.i.value
                // A null current value is shown as off.
                val isOn = (value ?: fallback) as Boolean
                composerImpl.startReplaceGroup(-1633490746)
                // The change callback is rebuilt whenever either the observable or props is a
                // different instance, so it always refers to the current pair.
                val invalid = composerImpl.changedInstance(observable) or composerImpl.changedInstance(props)
                var onChange = composerImpl.rememberedValue()
                if (invalid || onChange === Composers.EMPTY) {
                    onChange = ValueChangeLambda(observable, 14, props)
                    composerImpl.updateRememberedValue(onChange)
                }
                val onCheckedChange = onChange as Function1<*, *>
                composerImpl.end(false)
                // props.enabled controls interaction, and the modifiers in props are turned into a
                // Modifier using the three layout scopes from scope.
                Switches.Switch(
                    isOn,
                    onCheckedChange,
                    ModifierRegistry.toModifier(
                        props.modifiers,
                        scope.rowScope,
                        scope.columnScope,
                        scope.boxScope,
                        composerImpl,
                        64,
                    ),
                    null,
                    props.enabled,
                    null,
                    composerImpl,
                    0,
                    104,
                )
            }

            composerImpl.endRestartGroup()?.let {
                it.updateBlock = SwitchRestartLambda(scope, props, changed, 1)
            }
        }

        /**
         * Builds push data from a message Bundle. Every key defaults to an empty string, so a
         * missing field becomes "" rather than null. The values are passed to the constructor by
         * position, so the argument order must follow the constructor's parameters, not the order
         * in which the keys are read.
         */
        @JvmStatic
        fun f(bundle: Bundle): IntercomPushData {
            val intercomPushType = bundle.getString("intercom_push_type", "")
            val conversationId = bundle.getString("conversation_id", "")
            val pushTitle = bundle.getString("title", "")
            val pushMessage = bundle.getString("message", "")
            val receiver = bundle.getString("receiver", "")
            val authorName = bundle.getString("author_name", "")
            val pushBody = bundle.getString("body", "")
            val appName = bundle.getString("app_name", "")
            val contentImageUrl = bundle.getString("content_image_url", "")
            val imageUrl = bundle.getString("image_url", "")
            val uri = bundle.getString("uri", "")
            val instanceId = bundle.getString("instance_id", "")
            val conversationPartType = bundle.getString("conversation_part_type", "")
            val pushMessageData = bundle.getString("message_data", "")

            return IntercomPushData(
                intercomPushType,
                conversationId,
                pushTitle,
                pushMessage,
                pushBody,
                receiver,
                authorName,
                appName,
                contentImageUrl,
                imageUrl,
                uri,
                instanceId,
                conversationPartType,
                pushMessageData
            )
        }

        /**
         * Creates an ImageView that spans the parent's width, adjusts its bounds to the drawable,
         * and shows drawableRes tinted with color.
         */
        @JvmStatic
        fun g(context: Context, color: Long, drawableRes: Int): ImageView {
            val imageView = ImageView(context)
            // -1 and -2 are the platform's match-parent and wrap-content sizes, giving full width
            // and a height taken from the content.
            val imageViewParams = FrameLayout.LayoutParams(-1, -2)
            // 20 dp is converted to pixels and truncated; at density 2.75 that is 55 px, applied
            // to the start, end and top margins but not the bottom.
            val dimenPx = (20 * context.resources.displayMetrics.density).toInt()
            imageViewParams.marginStart = dimenPx
            imageViewParams.marginEnd = dimenPx
            imageViewParams.topMargin = dimenPx
            imageView.setLayoutParams(imageViewParams)
            imageView.adjustViewBounds = true
            imageView.scaleType = ImageView.ScaleType.FIT_XY

            val resources = context.resources
            val drawable = resources.getDrawable(drawableRes, null)
            // If the resource yields no drawable, the view is returned empty. The Long color is
            // converted to an ARGB int before tinting, and auto-mirroring flips the image in
            // right-to-left layouts.
            drawable?.let {
                it.setTint(Colors.toArgb(color))
                it.isAutoMirrored = true
                imageView.setImageDrawable(it)
            }

            return imageView
        }

        /** Accepts only the "GIF87a" and "GIF89a" signatures. */
        @JvmStatic
        @Throws(IOException::class)
        fun h(reader: GifReader) {
            // Successive peek calls are compared with G, I, F, 8, then 7 or 9, then a. The first
            // mismatch throws FormatException, which D turns into false.
            if (reader.peek() != 'G'.code.toByte()) throw FormatException()
            if (reader.peek() != 'I'.code.toByte()) throw FormatException()
            if (reader.peek() != 'F'.code.toByte()) throw FormatException()
            if (reader.peek() != '8'.code.toByte()) throw FormatException()
            val peek = reader.peek()
            if (peek != '7'.code.toByte() && peek != '9'.code.toByte()) throw FormatException()
            if (reader.peek() != 'a'.code.toByte()) throw FormatException()
        }

        /**
         * Rebuilds value parameters for newOwner. Each one takes the type at the same position in
         * newValueParameterTypes and copies index, annotations, name, default-value, crossinline
         * and noinline flags and source from the old parameter.
         */
        @JvmStatic
        fun i(
            newValueParameterTypes: ArrayList<KotlinType>,
            oldValueParameters: List<ValueParameterDescriptorImpl>,
            newOwner: CallableDescriptor
        ): ArrayList<ValueParameterDescriptorImpl> {
            // zip stops at the shorter list, so surplus types or surplus old parameters are
            // dropped: with three types and two parameters, the result has two entries.
            val pairs = newValueParameterTypes.zip(oldValueParameters)
            val newValueParameters = ArrayList<ValueParameterDescriptorImpl>(pairs.size)

            for ((type, oldParameter) in pairs) {
                newValueParameters.add(
                    ValueParameterDescriptorImpl(
                        newOwner,
                        null,
                        oldParameter.index,
                        oldParameter.annotations,
                        oldParameter.name,
                        type,
                        oldParameter.declaresDefaultValue(),
                        oldParameter.isCrossinline,
                        oldParameter.isNoinline,
                        if (oldParameter.varargElementType != null) {
                            // A vararg parameter stays vararg, but its element type is recomputed
                            // from the new type through the built-ins of newOwner; other
                            // parameters get null.
                            DescriptorUtilities.builtIns(newOwner).builtInTypes().arrayElementType(type)
                        } else {
                            null
                        },
                        oldParameter.source,
                    )
                )
            }

            return newValueParameters
        }

        /**
         * Decodes an entry name from bytes. An explicit charset wins; otherwise the Unicode flag
         * selects ZipCharsets.unicodeCharset, and without it code page 437 is tried, then the
         * platform default.
         */
        @JvmStatic
        fun j(bytes: ByteArray, useUnicodeCharset: Boolean, charset: Charset?): String {
            if (charset != null) {
                return String(bytes, charset)
            }
            if (useUnicodeCharset) {
                return String(bytes, ZipCharsets.unicodeCharset)
            }
            return try {
                // The charset is given by name here because that constructor throws
                // UnsupportedEncodingException when the runtime lacks the charset, which is what
                // triggers the fallback below.
                java.lang.String(bytes, "Cp437").toString()
            } catch (ex: UnsupportedEncodingException) {
                String(bytes, Charset.defaultCharset())
            }
        }

        /** Keeps one source per URL: the lowest priority number wins, ties go to the higher weight. */
        @JvmStatic
        fun k(sources: List<ConfigSource>): List<ConfigSource> {
            // The LinkedHashMap keeps each URL at the position where it first appeared, and
            // replacing a value does not move it, so the output follows first-appearance order.
            val acc = LinkedHashMap<String, ConfigSource>()

            for (source in sources) {
                val preferredUrl = source.url
                val preferredWeight = source.weight
                val preferredPriority = source.priority
                val existing = acc[preferredUrl]
                if (existing == null) {
                    acc[preferredUrl] = source
                    continue
                }

                val existingWeight = existing.weight
                val existingPriority = existing.priority
                // Duplicates that differ in priority or weight are logged as a warning, but only
                // when the configured level compares at or below WARN; exact duplicates pass
                // silently.
                if (preferredPriority != existingPriority || preferredWeight != existingWeight) {
                    val level = PurchasesLogLevel.WARN
                    val handler = LogHandlers.currentHandler
                    if (LogSettings.logLevel.compareTo(level) <= 0) {
                        handler.log(
                            LogTags.buildTag(level, StringBuilder("[Purchases] - ")),
                            "Found remote config sources sharing the same URL with conflicting priority/weight ($preferredUrl). Keeping the highest-priority one (lowest priority number), tie-broken by weight.",
                        )
                    }
                }
                // Example: (u, priority 2, weight 5) then (u, priority 1, weight 1) keeps the
                // second, since 1 is the lower number; (u, 1, 3) then (u, 1, 7) keeps the second
                // for its higher weight; when both numbers are equal, the first is kept.
                if (preferredPriority < existingPriority || (preferredPriority == existingPriority && preferredWeight > existingWeight)) {
                    acc[preferredUrl] = source
                }
            }

            return acc.values.toList()
        }

        /**
         * Finds the serializer registered for value's runtime class. When none is found, the error
         * names that class by its simple name or, for a class without one, such as an anonymous
         * class, by its string form.
         */
        @JvmStatic
        fun l(polymorphicSerializer: PolymorphicSerializerBase, encoder: Encoder, value: Any): KSerializer<*> {
            return polymorphicSerializer.findForEncoder(encoder, value) ?: run {
                val subClass = value::class
                val baseClass = polymorphicSerializer.baseClass()
                PolymorphicErrors.throwSubtypeNotRegistered(subClass.simpleName ?: subClass.toString(), baseClass)
            }
        }

        /**
         * Decoder counterpart of l: looks up by serialName and throws the same not-registered
         * error, passing serialName even when it is null.
         */
        @JvmStatic
        fun m(polymorphicSerializer: PolymorphicSerializerBase, decoder: CompositeDecoder, serialName: String?): KSerializer<*> {
            return polymorphicSerializer.findForDecoder(decoder, serialName)
                ?: PolymorphicErrors.throwSubtypeNotRegistered(serialName, polymorphicSerializer.baseClass())
        }

        /**
         * Returns a TextMeasureCache that matches the direction, style, density and font resolver.
         * It tries the caller's cache first, then the shared last one, and only then creates a new
         * one.
         */
        @JvmStatic
        fun n(
            cache: TextMeasureCache?,
            layoutDirection: LayoutDirection,
            style: TextStyle,
            density: Density,
            fontFamilyResolver: FontFamilyResolver,
        ): TextMeasureCache {
            val reused = cache
            // Direction and resolver are compared by identity, the style by equality after its
            // defaults are resolved for the direction, and density by its numeric value.
            if (reused != null &&
                layoutDirection === reused.layoutDirection &&
                TextStyles.resolveDefaults(style, layoutDirection) == reused.resolvedStyle &&
                density.density() == reused.density.density &&
                fontFamilyResolver === reused.fontFamilyResolver
            ) {
                return reused
            }

            // TextMeasureCache.last is shared by all callers, so a cache made for one caller is
            // handed to any other caller whose inputs match.
            val cached = TextMeasureCache.last
            if (cached != null &&
                layoutDirection === cached.layoutDirection &&
                TextStyles.resolveDefaults(style, layoutDirection) == cached.resolvedStyle &&
                density.density() == cached.density.density &&
                fontFamilyResolver === cached.fontFamilyResolver
            ) {
                return cached
            }

            val resolvedStyle = TextStyles.resolveDefaults(style, layoutDirection)
            val densityValue = density.density()
            val fontScale = density.fontScale()
            return TextMeasureCache(
                layoutDirection,
                resolvedStyle,
                DensityImpl(densityValue, fontScale),
                fontFamilyResolver,
            ).also {
                // The new cache becomes the shared last entry and replaces the previous one.
                TextMeasureCache.last = it
            }
        }

        /**
         * Parses a Gson object into ActionEventActionTarget. A missing "name" makes get return
         * null, and the dereference then throws NullPointerException; that exception and the other
         * two listed are rethrown as JsonParseException with the original kept as cause.
         */
        @JvmStatic
        fun o(jsonObject: JsonObject): ActionEventActionTarget {
            try {
                val name = jsonObject.get("name").asString!!
                return ActionEventActionTarget(name)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type ActionEventActionTarget", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type ActionEventActionTarget", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type ActionEventActionTarget", e)
            }
        }

        /**
         * Copies every member of the object into the context's property map as its Gson element,
         * in the object's order. No key is required, so an empty object gives an empty context.
         */
        @JvmStatic
        fun p(jsonObject: JsonObject): EventContext {
            try {
                val additionalProperties = LinkedHashMap<String, Any?>()
                for ((key, value) in jsonObject.entrySet()) {
                    additionalProperties[key] = value
                }
                return EventContext(additionalProperties)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Context", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Context", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Context", e)
            }
        }

        /**
         * Follows the pattern of o, with "id" required; a missing id surfaces as
         * JsonParseException, never as a Stream with a null id.
         */
        @JvmStatic
        fun q(jsonObject: JsonObject): Stream {
            try {
                val id = jsonObject.get("id").asString!!
                return Stream(id)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Stream", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Stream", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Stream", e)
            }
        }

        /**
         * Mirrors q for Tab: "id" is required, and any of the three caught failures while reading
         * it becomes JsonParseException.
         */
        @JvmStatic
        fun r(jsonObject: JsonObject): Tab {
            try {
                val id = jsonObject.get("id").asString!!
                return Tab(id)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Tab", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Tab", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Tab", e)
            }
        }

        /**
         * Reads two enum-coded fields by matching their JSON strings against the four values from
         * IntEnums, plus an optional quota reason and clock drift.
         */
        @JvmStatic
        fun s(jsonObject: JsonObject): Profiling {
            try {
                // Enum values are ints; 0 stands for an absent value.
                val status = jsonObject["status"]?.asString?.let { jsonString ->
                    IntEnums.values(4).first { ProfilingEnums.statusJson(it) == jsonString }
                } ?: 0
                // error_reason is resolved like status, but matched with errorReasonJson instead
                // of statusJson.
                val errorReason = jsonObject["error_reason"]?.asString?.let { jsonString ->
                    IntEnums.values(4).first { ProfilingEnums.errorReasonJson(it) == jsonString }
                } ?: 0
                // quota_reason and clock_drift are read through a safe call, so absent keys give
                // null; clock_drift stays a Gson Number rather than being narrowed to a fixed
                // numeric type.
                return Profiling(
                    status,
                    errorReason,
                    jsonObject.get("quota_reason")?.asString,
                    jsonObject.get("clock_drift")?.asNumber
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Profiling", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Profiling", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Profiling", e)
            }
        }

        /**
         * Every device field is optional, and an absent key gives null. Any of the three caught
         * exceptions raised while reading a present value is rethrown as JsonParseException.
         */
        @JvmStatic
        fun t(jsonObject: JsonObject): Device {
            try {
                return Device(
                    jsonObject["architecture"]?.asString,
                    jsonObject["brand"]?.asString,
                    jsonObject["model"]?.asString,
                    jsonObject["logical_cpu_count"]?.asNumber,
                    jsonObject["total_ram"]?.asNumber,
                    jsonObject["is_low_ram"]?.asBoolean
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Device", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Device", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Device", e)
            }
        }

        /**
         * Encodes text with the given charset, or with ZipCharsets.defaultCharset when none is
         * given.
         */
        @JvmStatic
        fun u(text: String, charset: Charset?): ByteArray {
            if (charset == null) {
                return text.toByteArray(ZipCharsets.defaultCharset)
            }
            return text.toByteArray(charset)
        }

        /**
         * Extracts colours from a drawable. A ColorDrawable becomes a single-colour list, a
         * ColorStateListDrawable (available from API 29) returns its own list, and anything else,
         * including null, gives null.
         */
        @JvmStatic
        fun v(drawable: Drawable?): ColorStateList? =
            when {
                drawable is ColorDrawable ->
                    ColorStateList.valueOf(drawable.color)

                Build.VERSION.SDK_INT >= 29 &&
                    drawable is ColorStateListDrawable ->
                    drawable.colorStateList

                else -> null
            }

        /**
         * Names each event type for the "type" entry in K. The when has no else, so a new event
         * subtype must be named here before the code compiles; K emits these strings unchanged.
         */
        @JvmStatic
        fun x(event: HeliumEvent): String =
            when (event) {
                is InitializeCalled -> "initializeCalled"
                is PaywallWebViewRendered -> "paywallWebViewRendered"
                is PaywallClose -> "paywallClose"
                is PaywallDismissed -> "paywallDismissed"
                is PaywallOpen -> "paywallOpen"
                is PaywallOpenFailed -> "paywallOpenFailed"
                is PaywallsDownloadError -> "paywallsDownloadError"
                is PaywallSkipped -> "paywallSkipped"
                is PaywallsDownloadSuccess -> "paywallsDownloadSuccess"
                is PurchaseCancelled -> "purchaseCancelled"
                is PurchaseFailed -> "purchaseFailed"
                is PurchasePending -> "purchasePending"
                is PurchasePressed -> "purchasePressed"
                is PurchaseRestored -> "purchaseRestored"
                is PurchaseRestoreFailed -> "purchaseRestoreFailed"
                is PurchaseSucceeded -> "purchaseSucceeded"
                is PaywallButtonPressed -> "paywallButtonPressed"
                is CustomPaywallAction -> "customPaywallAction"
                is UserAllocated -> "userAllocated"
            }

        /** Looks the file up as given, then with forward slashes, then with backslashes. */
        @JvmStatic
        @Throws(ZipException::class)
        fun z(zip: ZipModel?, fileName: String?): FileHeader? {

            // A throws on a null model or on a null or empty name, so those inputs never reach the
            // retries below.
            var fileHeader = A(zip, fileName)
            if (fileHeader == null) {
                // fileName is non-null here, because A would have thrown otherwise. Example:
                // dir\a.txt is retried as dir/a.txt, and dir/a.txt is retried as itself and then
                // as dir\a.txt.
                val updatedFileHeaderIssue = fileName!!.replace("\\", "/")
                fileHeader =
                    A(zip, updatedFileHeaderIssue)
                if (fileHeader == null) {
                    // The second rewrite starts from the forward-slash form, so every separator
                    // becomes a backslash, including any that were forward slashes in the original
                    // name.
                    fileHeader = A(
                        zip, (updatedFileHeaderIssue.replace("/", "\\")),
                    )
                }
            }
            return fileHeader
        }
    }

    abstract fun w(target: Target, first: Float, second: Float)

    abstract fun y(): Boolean
}
