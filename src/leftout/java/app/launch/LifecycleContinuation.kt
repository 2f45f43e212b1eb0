/*
 * More suspending host steps and helpers: destroy and permission handling wait on readyJob, and
 * destroy also holds the host mutex throughout. The helpers merge several Tasks into one
 * CompletionJob, post an article reaction, scroll a month list, load a sized image with a
 * fallback, and run a block under a permit lock.
 */
package app.launch

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import app.animation2.FallbackDrawable
import app.channels.CompletionJob
import app.common.fetchImage
import app.dispatch2.PresentationListener
import app.executor.SequentialLockStyle
import app.flow.Task
import app.flow.internal.IndexedCollector
import app.images.ImageRequest
import app.injector.Injector
import app.lazylist.ListState
import app.nav.ChipBorderDescriptor
import app.permissions.PermissionCallback
import helpcenter.article.ArticleViewModel
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal suspend fun ActivityHost.destroyApp() {
    // The mutex is taken before awaiting readyJob, so a destroy still waiting for readiness keeps
    // other mutex holders out; finally always unlocks it.
    mutex.lock(owner = null)
    try {
        readyJob.await()
        for (listener in listeners) {
            listener.javaClass
        }
        if (state.value != null) {
            try {
                delegate.onDestroy()
            } catch (e: Exception) {
                Log.e(ActivityHost.TAG, "Exception occurred during onDestroy with delayed app loading", e)
            }
        } else {
            delegate.onDestroy()
        }
    } finally {
        mutex.unlock(owner = null)
    }
}

internal suspend fun ActivityHost.deliverPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    readyJob.await()
    delegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
}

internal suspend fun ActivityHost.requestPermissionsAfterReady(permissions: Array<out String>, requestCode: Int, callback: PermissionCallback) {
    readyJob.await()
    delegate.requestPermissions(permissions, requestCode, callback)
}

internal suspend fun startListening(
    sources: Array<out Task<Any?>>,
    index: Int,
    count: AtomicInteger,
    cont: CompletionJob
) {
    // Each source is collected under its own index; count holds the sources still running, so only
    // the last to finish, normally or by failure, completes cont with null.
    try {
        sources[index].collect(IndexedCollector(cont, index, 0))
    } finally {
        // The last source to finish completes the shared target
        if (count.decrementAndGet() == 0) {
            cont.complete(null)
        }
    }
}

internal suspend fun sendArticleReaction(
    helpCenterId: String,
    article: ArticleViewModel,
    rating: Int,
    comment: String
) {
    val chatOrigin = if (article.openedFromSearch) "search_browse" else null
    val injector = Injector.getInstance()
    val deviceId = injector.preferencesRepository.getDeviceIds()
    val deviceIdProvider = injector.bootstrapper.deviceIdProvider()
    deviceIdProvider.fill(deviceId)
    val deviceIdMap = deviceId.mapValues { it.value.toString() }
    val api = article.helpCenterApi
    api.postReaction(helpCenterId, rating, comment, false, chatOrigin, deviceIdMap)
}

internal suspend fun scrollTo(
    listState: ListState,
    year: Int,
    yearRange: IntRange,
    date: ChipBorderDescriptor
) {
    // One row per month from January of yearRange.first: year 2021 in 2020..2030 with month 3
    // gives 1*12+2 = 14.
    val index = (year - yearRange.first) * 12 + (date.month - 1)
    listState.scrollToIndex(index)
}

internal suspend fun loadDrawableSized(context: Context, imageRequest: ImageRequest, defaultAvatar: FallbackDrawable, sizeInPixels: Int): Any? {
    var drawable: Drawable? = fetchImage(context, imageRequest)
    // A null fetch result falls back to defaultAvatar, so the sizing call always receives a
    // drawable.
    if (drawable == null) {
        drawable = defaultAvatar
    }
    return com.facebook.react.uimanager.b0_2.k(drawable, sizeInPixels, sizeInPixels)
}

internal suspend fun runWithLock(
    scope: CoroutineScope,
    lock: SequentialLockStyle,
    permits: Int,
    block: suspend () -> Unit,
) {
    val holder = lock.delegate as PresentationListener

    // The scope's Job is the lock owner, so tryAcquire and release see the same owner.
    val job = scope.coroutineContext[Job]
        ?: throw IllegalStateException("Internal error. coroutineScope should've created a job.")

    var lockAcquired = false
    try {
        // If the permits are not granted, the block is skipped silently; lockAcquired keeps
        // finally from releasing a lock this call never took.
        if (!holder.tryAcquire(permits, job)) return
        lockAcquired = true
        block()
    } finally {
        if (lockAcquired) holder.release(job)
    }
}
