/*
 * Bundles six one-argument suspend blocks into one SuspendLambda, and kind picks which one runs: a
 * drag-anchor settle (0), a billing product-details query (1), writing app version and build to
 * storage (2), a guarded action with session cleanup (3), an image load through a registered
 * loader (4) and a manual request run (5). Each instance keeps three captured values in tempArg,
 * firstArg and secondArg. A call goes through invoke, then create, which copies the captures with
 * the caller's continuation, then invokeSuspend. There, label records where to resume, so a
 * suspended step continues in the branch that matches it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core2

import android.net.Uri

import androidx.compose.foundation.MutatePriority

import billing.BillingRepository
import billing.ProductDetailsResult

import callbacks.ResumeCallback

import com.google.android.gms.internal.measurement.uf_2

import datastore.DataStoreStorage

import errors.LegacyModule

import expo.modules.interfaces.imageloader.ImageLoaderInterface

import java.util.LinkedHashMap

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.SuspendLambda

import app.ui2.hi_2
import app.ui2.ii_2

import modules.ImageModule

import payloads.Payload

import requests.RequestRunner

import startup.VersionRecorder

import storage.StorageKey

import triggers.Trigger

class ProductCacheEntry : SuspendLambda, Function1<Any?, Any?> {
    /**
     * Resume point of the current branch. It is 0 before the first step and takes the value set
     * just before each suspending call; a label the branch does not expect throws
     * IllegalStateException.
     */
    var label = 0
    val kind: Int
    /**
     * Mutable because kind 4 replaces it with the resolved image loader before suspending; the
     * other kinds only read it.
     */
    var tempArg: Any?
    val firstArg: Any?
    val secondArg: Any?

    constructor(
        tempArg: Any?,
        firstArg: Any?,
        secondArg: Any?,
        framework1: Continuation<Any?>?,
        kind: Int
    ) : super(1, framework1) {
        // kind picks the branch in both create and invokeSuspend; any value other than 0 to 4 is
        // handled as case 5.
        this.kind = kind
        this.tempArg = tempArg
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    // image loader
    constructor(property: ImageModule, mixArg: Uri, framework1: Continuation<Any?>?) : super(1, framework1) {
        kind = 4
        firstArg = property
        secondArg = mixArg
        tempArg = null
    }

    /**
     * Going through create means each invoke runs on a fresh instance with label 0, so one lambda
     * object can be called many times without sharing progress.
     */
    override fun invoke(guidArg: Any?): Any? {
        return (create(guidArg as Continuation<*>) as ProductCacheEntry).invokeSuspend(Result.success(Unit))
    }

    /**
     * These casts check the captures per kind, so a wrong type fails before any work starts. Kind
     * 4 casts to non-null types and so also rejects null captures; the other kinds accept null.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        val framework1 = completion as Continuation<Any?>
        when (kind) {
            0 -> {
                return ProductCacheEntry(
                    tempArg as uf_2?,
                    firstArg,
                    secondArg as dh0.m_2?,
                    framework1,
                    0
                ) as Continuation<Unit>
            }
            1 -> {
                return ProductCacheEntry(
                    tempArg as String?,
                    firstArg as BillingRepository?,
                    secondArg as String?,
                    framework1,
                    1
                ) as Continuation<Unit>
            }
            2 -> {
                return ProductCacheEntry(
                    tempArg as VersionRecorder?,
                    firstArg as String?,
                    secondArg as String?,
                    framework1,
                    2
                ) as Continuation<Unit>
            }
            3 -> {
                return ProductCacheEntry(
                    tempArg as ii_2?,
                    firstArg as MutatePriority?,
                    secondArg as f1.w0_2?,
                    framework1,
                    3
                ) as Continuation<Unit>
            }
            4 -> {
                return ProductCacheEntry(
                    firstArg as ImageModule,
                    secondArg as Uri,
                    framework1
                ) as Continuation<Unit>
            }
            else -> { // case 5
                return ProductCacheEntry(
                    tempArg as RequestRunner?,
                    firstArg as String?,
                    secondArg as Payload?,
                    framework1,
                    5
                ) as Continuation<Unit>
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val state = tempArg as uf_2
                val target = firstArg
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        (state.T as r1.i1_2).value = target

                        // run the drag block against the latest anchors
                        val request = AnchorsProvider(state, 3)
                        val channel = androidx.lifecycle.j_2(secondArg as dh0.m_2?, state, null, 20)
                        label = 1
                        if (Gestures.runRestartable(request, channel, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // A failure from the drag block is rethrown here, so the anchor update below
                    // is skipped.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // Only if the Function1 held in e returns true for target: the target's position
                // from D() becomes the offset passed to DragAnchorUpdater.update, with the current
                // value of S as velocity.
                if ((state.e as Function1<Any?, Boolean>).invoke(target)) {
                    val offset = state.D().positionOf(target)
                    (state.V as DragAnchorUpdater).update(offset, (state.S as r1.e1_2).f())
                    (state.w as r1.i1_2).value = target
                    state.T(target)
                }

                return Unit
            }

            1 -> {
                // The product ID goes in as a one-element list, and the query result becomes the
                // block's result. A null tempArg also takes the one-time path, because == is
                // null-safe.
                val productId = secondArg as String?
                val repository = firstArg as BillingRepository
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // "subs" selects subscriptions, anything else one-time products
                        if (tempArg == "subs") {
                            val client = repository.client()
                            label = 1
                            val details = client.querySubscriptions(listOf(productId), this)
                            if (details === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            return details as ProductDetailsResult?
                        }
                        val client = repository.client()
                        label = 2
                        val details = client.queryInAppProducts(listOf(productId), this)
                        if (details === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        return details as ProductDetailsResult?
                    }
                    // Labels 1 and 2 only record which query suspended. Both resume here and
                    // return that query's result, rethrowing its failure.
                    1, 2 -> return result.getOrThrow() as ProductDetailsResult?
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            2 -> {
                // Two writes run in order: firstArg under StorageKey.AppVersion, then secondArg
                // under StorageKey.AppBuild. If the first fails, getOrThrow at label 1 throws and
                // the build is never written.
                val recorder = tempArg as VersionRecorder
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val storage = recorder.storage
                        val currentVersion = firstArg as String
                        label = 1
                        if ((storage as DataStoreStorage).put(StorageKey.AppVersion, currentVersion, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                val storage = recorder.storage
                label = 2
                if ((storage as DataStoreStorage).put(StorageKey.AppBuild, secondArg as String?, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }

                return Unit
            }

            3 -> {
                // Kind 3 runs action, then calls session.a() unless priority is PreventUserInput,
                // whether the action succeeded or failed.
                val action = secondArg as f1.w0_2?
                val priority = firstArg as MutatePriority?
                val session = tempArg as ii_2
                val approx_d_ms = 1_500L
                // The label check sits outside the try, so an invalid resume throws without
                // calling session.a().
                if (label == 0) {
                    result.getOrThrow()
                } else if (label != 1 && label != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    if (label == 0) {
                        // Example: with session.a false and priority Default, the action takes the
                        // wrapped path at label 2. With priority UserInput, or with session.a
                        // true, it is invoked directly at label 1, where a null action throws.
                        if (!session.a && priority != MutatePriority.UserInput) {
                            // run the action with a timeout
                            val block = hi_2(action, null, 0)
                            label = 2
                            if (ek0.e0_2.E(ek0.c2_2(approx_d_ms, this), block) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            label = 1
                            if (action!!.invoke(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    } else {
                        // Resumed outcomes are unwrapped inside the try, so a failure reported on
                        // resume still reaches the catch.
                        result.getOrThrow()
                    }
                } catch (e: Throwable) {
                    if (priority != MutatePriority.PreventUserInput) {
                        session.a()
                    }
                    throw e
                }
                // A return of COROUTINE_SUSPENDED leaves before either session.a() call, so
                // cleanup happens only once the action has finished on a later resume.
                if (priority != MutatePriority.PreventUserInput) {
                    session.a()
                }
                return Unit
            }

            4 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The loader is looked up by ImageLoaderInterface::class.java. If nothing
                        // is registered or the entry has another type, LegacyModule(10) is thrown.
                        val registered = ((firstArg as ImageModule).appContext.j.i as LinkedHashMap<Any?, Any?>)
                            .get(ImageLoaderInterface::class.java)
                        val imageLoader = registered as? ImageLoaderInterface ?: throw LegacyModule(10)

                        val uri = secondArg as Uri
                        tempArg = imageLoader
                        // label is set before the callback is handed over, so when the loader
                        // resumes this continuation the label 1 branch returns its outcome.
                        label = 1
                        // suspend until the image loader reports back
                        val promise = ek0.l_2(1, this.intercepted())
                        promise.p()
                        imageLoader.a(uri.toString(), ResumeCallback(promise, 27, uri))
                        return promise.o()
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            else -> { // case 5
                // One call to RequestRunner.run with firstArg and secondArg under Trigger.MANUAL.
                // If run finishes without suspending, its return value is the block's result
                // directly.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        return (tempArg as RequestRunner).run(
                            firstArg as String?,
                            secondArg as Payload?,
                            Trigger.MANUAL,
                            RequestOptions(2, null, 4),
                            this
                        )
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }
}
