/*
 * Runs one job picked by the integer what, reading its inputs by casting target and arg to the
 * types that job needs. The jobs are: decoding a bitmap from bytes or from a URI, starting the
 * messaging service with an explicit class name, two analytics calls, persisting a cache key,
 * feature-context and feature-storage lookups, scheduling notification triggers, filling a
 * notification builder from a model, loading one work_data row, and two plain delegations. The
 * dispatcher keeps no state between calls. A caller must pair each value of what with matching
 * target and arg types.
 */
package app.miraren.task

import alarms.AlarmScheduler
import analytics.ArticleMetadata
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import app.miraren.core.Logger
import app.miraren.core.ReceiverService
import app.miraren.core.Worker
import app.miraren.core.database.MirarenCoreDatabase
import app.miraren.core.event.NotificationEvent
import app.miraren.core.model.NotificationAndroidModel
import app.miraren.core.model.NotificationAndroidStyleModel
import app.miraren.core.model.NotificationModel
import appcontext.AppContext
import appcontext.PendingIntents
import cache.CacheStore
import cachebackend.DiskBackend
import cachekeys.CacheKey
import com.facebook.react.runtime.ReactHostImpl
import com.google.android.gms.internal.measurement.n7_2
import com.google.android.gms.internal.measurement.o7_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.c0_2
import com.google.firebase.messaging.n0_2
import executors.TextStyle
import executors.TextStyleExecutor
import features.FeatureContextBlock
import features.FeatureHolder
import features.FeatureRegistry
import features.NoOpFeatureStore
import imaging.BitmapDecoder
import lockmessages.LockMessageBuilder
import logext.LogExtensions
import logging.LogLevelEnum
import logging.LogSource
import notifications.NotificationBuilder
import persistence.Database
import persistence.SqlQuery
import scheduler.TaskContinuation
import scheduler.TaskScheduler
import scheduling.InputData
import scheduling.OneTimeRequest
import scheduling.OneTimeRequestBuilder
import scheduling.PeriodicRequest
import scheduling.PeriodicRequestBuilder
import scheduling.RequestBuilder
import support.ArticleSheet
import support.DatabaseHolder
import support.EventBus
import support.QueryRunner
import support.ValueUtils
import support.WorkDataEntity
import triggers.TimestampTrigger
import workdata.InsertTask
import workdata.WorkDataRepository
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReadWriteLock

// Runs one of several unrelated tasks, selected by [what], on [target] with [arg].
class DispatchTask(
    val target: Any?,
    val what: Int,
    val arg: Any?
) : Callable<Any?> {
    /**
     * Each branch returns its own value through its let chain. Codes 0 to 12 have their own
     * branches, and any other value, negative ones included, falls to the final delegation.
     * Nothing checks the types when the task is built, so a mismatched target or arg fails only
     * here, with ClassCastException from the cast.
     */
    override fun call(): Any? {
        when (what) {
            // Decodes the whole array with the model's decodeOptions. When shareBitmap is true and
            // the device runs API 31 (S) or later, the bitmap is passed through asShared;
            // otherwise it is returned as decoded.
            0 -> return (target as ArticleViewModel).let { model ->
                val shared = model.shareBitmap
                (arg as ByteArray).let { bytes ->
                    BitmapDecoder.decode(bytes, bytes.size, model.decodeOptions)
                }.let { bmp ->
                    if (shared && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) bmp.asShared() else bmp
                }
            }

            // Opens a new source on the URI, reads all of it into memory and then decodes it the
            // same way as case 0.
            1 -> return (target as ArticleViewModel).let { model ->
                (arg as Uri).let { u ->
                    val str = model.sourceFactory.create()
                    val options = model.decodeOptions
                    val shared = model.shareBitmap
                    // If reading or decoding throws, the source is closed before the throwable is
                    // rethrown. On success it is closed after the try, so both paths close it
                    // once.
                    val bitmap = try {
                        val request = SourceRequest(u)
                        (str as DefaultReadableSource).open(request)
                        // The buffer starts at 1024 bytes and doubles each time it is full. For a
                        // 1500-byte source: the first read fills 1024, the buffer grows to 2048,
                        // the next read adds 476, then -1 ends the loop with count 1500.
                        var bytes = ByteArray(1024)
                        var pos = 0
                        var count = 0
                        while (pos != -1) {
                            if (count == bytes.size) {
                                bytes = bytes.copyOf(bytes.size * 2)
                            }
                            // A result of -1 marks end of data and stops the loop. A read of zero
                            // bytes keeps looping without advancing count.
                            pos = str.read(bytes, count, bytes.size - count)
                            if (pos != -1) {
                                count += pos
                            }
                        }

                        // Trims to the bytes actually read, so the decoder never sees the unused
                        // tail of a doubled buffer.
                        val data = bytes.copyOf(count)
                        val bmp = BitmapDecoder.decode(data, data.size, options)
                        if (shared && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) bmp.asShared() else bmp
                    } catch (th: Throwable) {
                        (str as DefaultReadableSource).close()
                        throw th
                    }
                    (str as DefaultReadableSource).close()
                    bitmap
                }
            }

            // Queues the intent on the deque held in client.w, then starts the messaging service
            // and reports the outcome as an integer. It returns -1 when a component was started,
            // 404 when the start call returned null, 401 on SecurityException and 402 on
            // IllegalStateException. Each return@let leaves the innermost let, and its value
            // passes out through the outer lets as the result of call.
            2 -> return (target as Context).let { cxt ->
                (arg as Intent).let { intent ->
                    c0_2.U().let { client ->
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Starting service")
                        }

                        (client.w as ArrayDeque<Intent>).offer(intent)
                        // The service intent is addressed by action and limited to this app's
                        // package. It is made explicit below only when a class name is known.
                        val serviceIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                        serviceIntent.setPackage(cxt.packageName)
                        // Resolve the messaging service once and cache its class name so the intent can be made explicit.
                        val resolveInfo =
                            synchronized(client) {
                                // Holding the lock on client means only one dispatch at a time
                                // resolves the service and writes client.e, and later calls reuse
                                // the cached name. A failed resolution leaves e null, so the next
                                // dispatch tries again.
                                if (client.e == null) {
                                    val serviceIntents: ResolveInfo? =
                                        cxt.packageManager.resolveService(
                                            serviceIntent,
                                            0
                                        )
                                    // When no service matches or it has no serviceInfo, null is
                                    // returned and the intent stays implicit, so setClassName is
                                    // skipped.
                                    if (serviceIntents == null || serviceIntents.serviceInfo == null) {
                                        Log.e(
                                            "FirebaseMessaging",
                                            "Failed to resolve target intent service, skipping classname enforcement"
                                        )
                                        null
                                    } else {
                                        val resolvedInfo = serviceIntents.serviceInfo
                                        // A name is cached only when the service belongs to this
                                        // app's own package and its name is non-null. A service
                                        // from another package is logged and left implicit.
                                        if (cxt.getPackageName() == resolvedInfo.packageName && resolvedInfo.name != null) {
                                            // A name that starts with a dot is relative to the
                                            // package, so ".Svc" is cached as the package name
                                            // followed by ".Svc". A full name is kept as given.
                                            client.e = when (resolvedInfo.name.startsWith(".")) {
                                                true -> cxt.packageName + resolvedInfo.name
                                                else -> resolvedInfo.name
                                            }
                                            client.e as String?
                                        } else {
                                            Log.e(
                                                "FirebaseMessaging",
                                                "Error resolving target intent service, skipping classname enforcement. Resolved service was: " +
                                                        resolvedInfo.packageName + "/" + resolvedInfo.name
                                            )
                                            null
                                        }
                                    }
                                } else {
                                    client.e as String?
                                }
                            }

                        // With a cached name, the intent is pinned to that class inside this
                        // package. The debug line is written only when the tag allows that log
                        // level.
                        if (resolveInfo != null) {
                            if (Log.isLoggable("FirebaseMessaging", 3)) {
                                Log.d(
                                    "FirebaseMessaging",
                                    "Restricting intent to a specific service: $resolveInfo"
                                )
                            }

                            serviceIntent.setClassName(cxt.packageName, resolveInfo)
                        }

                        try {
                            val comp =
                                if (client.a0(cxt)) {
                                    n0_2.c(cxt, serviceIntent)
                                } else {
                                    cxt.startService(serviceIntent).also {
                                        Log.d(
                                            "FirebaseMessaging",
                                            "Missing wake lock permission, service start may be delayed"
                                        )
                                    }
                                }

                            // A null component means no service accepted the intent, which yields
                            // 404. Any non-null component yields -1.
                            if (comp == null) {
                                Log.e(
                                    "FirebaseMessaging",
                                    "Error while delivering the message: ServiceIntent not found."
                                )
                                return@let 404
                            } else {
                                return@let -1
                            }
                        } catch (e: SecurityException) {
                            Log.e(
                                "FirebaseMessaging",
                                "Error while delivering the message to the serviceIntent",
                                e
                            )
                            return@let 401
                        } catch (e: IllegalStateException) {
                            Log.e(
                                "FirebaseMessaging",
                                "Failed to start service while in background: $e"
                            )
                            return@let 402
                        }
                    }
                }
            }

            // Gets the analytics instance for the metadata's context and passes the nullable
            // Boolean, wrapped in o7_2, to the a method of its measurement field. The branch
            // always returns null.
            3 -> return (target as ArticleMetadata).let { metadata ->
                (arg as Boolean?).let { `is` ->
                    FirebaseAnalytics.getInstance(metadata.context).let { fa ->
                        val measurement = fa.a
                        measurement.a(o7_2(measurement, `is`))
                        return null
                    }
                }
            }

            // Follows the same pattern as case 3, but with a nullable String and an extra 0 passed
            // to n7_2. The result is always null.
            4 -> return (target as ArticleMetadata).let { metadata ->
                (arg as String?).let { st ->
                    FirebaseAnalytics.getInstance(metadata.context).let { fa ->
                        val measurement = fa.a
                        measurement.a(n7_2(measurement, st, 0))
                        return null
                    }
                }
            }

            // Records the key in the store's index first, then persists it through the backend
            // cast to DiskBackend. If either step throws, the same throwable propagates and
            // nothing is returned.
            5 -> return (target as CacheStore).let { res ->
                (arg as CacheKey).let {
                    try {
                        res.index.record(it)
                        (res.backend as DiskBackend).persist(it)
                        return null
                    } catch (th: Throwable) {
                        throw th
                    }
                }
            }

            // Queries the registry's store with the given set. When the store is a
            // NoOpFeatureStore, null is returned and no query runs.
            6 -> return (target as FeatureRegistry).let { reg ->
                (arg as Set<*>).let { sets ->
                    when (val store = reg.store) {
                        is NoOpFeatureStore -> null
                        else -> store.query(sets)
                    }
                }
            }

            // Returns the context of the named feature, read under that feature's read lock. It
            // returns an empty map when no holder is registered under the name, when taking the
            // lock is interrupted, or when the block yields null.
            7 -> return (target as FeatureRegistry).let { reg ->
                (arg as String).let { name ->
                    when (val holder = reg.features[name] as FeatureHolder?) {
                        null -> emptyMap<Any?, Any?>()
                        else -> {
                            val r = (holder.featureContextLock as ReadWriteLock).readLock()
                            val logger = reg.internalLogger
                            val block = FeatureContextBlock(holder, 0)
                            // If the wait for the read lock is interrupted, the error is logged to
                            // the user and telemetry sources and locked becomes false. The block
                            // then never runs and no unlock is attempted.
                            val locked = try {
                                r.lock()
                                true
                            } catch (e: InterruptedException) {
                                LogExtensions.log(
                                    logger, LogLevelEnum.ERROR,
                                    listOf(
                                        LogSource.USER,
                                        LogSource.TELEMETRY
                                    ),
                                    LockMessageBuilder(r, 2), e, null, 48
                                )
                                false
                            }
                            val context = if (locked) {
                                // The lock is released in finally, so it is freed even if the
                                // block throws; that throwable then propagates out of call.
                                try {
                                    block.invoke()
                                } finally {
                                    r.unlock()
                                }
                            } else {
                                null
                            }
                            (context as Map<*, *>?) ?: emptyMap<Any?, Any?>()
                        }
                    }
                }
            }

            // Queries storage only after holder.core.initialized reads true. Before that, null is
            // returned and storage is not touched.
            8 -> return (target as FeatureHolder).let { holder ->
                (arg as Set<String>).let {
                    when (holder.core.initialized.get()) {
                        true -> holder.storage.query(it)
                        else -> null
                    }
                }
            }

            // Saves the trigger and notification as a work_data row and schedules a later run. The
            // bundle's type picks the kind: 0 is a timestamp trigger, 1 is an interval trigger,
            // and any other type schedules nothing. For every type, unknown ones included, a
            // NotificationEvent made from 7 and the notification is posted and null is returned.
            9 -> return (target as Bundle).let { bundle ->
                (arg as NotificationModel).let { notif ->
                    when (ValueUtils.toInt(bundle.get("type"))) {
                        0 -> {
                            val tm = TimestampTrigger(bundle)
                            // The tag is "trigger:" followed by notif.b(). It serves both as a
                            // request tag and as the unique name the scheduler keys the job by.
                            val tag = "trigger:" + notif.b()
                            // A missing or non-positive timestamp leaves the delay at 0. Otherwise
                            // the remaining milliseconds go through integer division by 1000
                            // before rounding. A timestamp 90,500 ms ahead gives 90 seconds, and
                            // one already past gives a negative delay.
                            val timestamp =
                                if (bundle.containsKey("timestamp")) ValueUtils.toLong(bundle.get("timestamp")) else 0L
                            var delay: Long = 0
                            if (timestamp > 0L) {
                                delay =
                                    Math.round(((timestamp - System.currentTimeMillis()) / 1000L).toFloat()).toLong()
                            }

                            val interval = tm.repeatInterval
                            val data = HashMap<String, Any?>()
                            data["workType"] = "app.miraren.core.NotificationManager.TRIGGER"
                            data["id"] = notif.b()
                            // Taken from the trigger, this flag is stored in the row as given and
                            // then picks between the alarm path and the task scheduler.
                            val withAlarmManager = tm.withAlarmManager as Boolean?
                            WorkDataRepository.getInstance(AppContext.context)
                            // The row holds notif.b(), the notification bundle and the trigger
                            // bundle, both as bytes, plus the alarm flag. It is inserted by
                            // handing an InsertTask to MirarenCoreDatabase.m.
                            val workData = WorkDataEntity(
                                notif.b(),
                                ValueUtils.toBytes(notif.toBundle()),
                                ValueUtils.toBytes(bundle),
                                withAlarmManager
                            )
                            (MirarenCoreDatabase.m as TextStyleExecutor).execute(
                                InsertTask(WorkDataRepository.instance, workData, 0)
                            )

                            // When the flag is true, AlarmScheduler takes the notification and the
                            // trigger, and no task-scheduler request is built.
                            if (withAlarmManager!!) {
                                AlarmScheduler.schedule(notif, tm)
                            } else {
                                val wm = TaskScheduler.getInstance(AppContext.context)
                                // A repeatInterval of -1 means a single run: a one-time request
                                // with the computed initial delay, enqueued through a
                                // TaskContinuation named by the tag. Any other value builds a
                                // periodic request from repeatInterval and repeatUnit, with the
                                // same initial delay.
                                if (interval == -1) {
                                    val req: RequestBuilder = OneTimeRequestBuilder(Worker::class.java)
                                    req.addTag("app.miraren.core.NotificationManager.TRIGGER")
                                    req.addTag(tag)
                                    // workRequestType is put into data before InputData is built
                                    // from it, so the worker's input carries OneTime or Periodic.
                                    data["workRequestType"] = "OneTime"
                                    val inputData = InputData(data)
                                    // The input is validated before it is attached to the request,
                                    // in both the one-time and periodic paths.
                                    InputData.validate(inputData)
                                    req.setInputData(inputData)
                                    req.setInitialDelay(delay, TimeUnit.SECONDS)
                                    val requests = Collections.singletonList(req.build() as OneTimeRequest)

                                    TaskContinuation(wm, tag, 1, requests, 0).enqueue()
                                } else {
                                    val req: RequestBuilder = PeriodicRequestBuilder(
                                        tm.repeatInterval.toLong(),
                                        tm.repeatUnit as TimeUnit
                                    )
                                    req.addTag("app.miraren.core.NotificationManager.TRIGGER")
                                    req.addTag(tag)
                                    req.setInitialDelay(delay, TimeUnit.SECONDS)
                                    data["workRequestType"] = "Periodic"
                                    val inputData = InputData(data)
                                    InputData.validate(inputData)
                                    req.setInputData(inputData)
                                    wm.enqueueUniquePeriodic(tag, req.build() as PeriodicRequest)
                                }
                            }
                        }

                        // For an interval trigger, the row is always stored with the alarm flag
                        // false, and the job always goes to the task scheduler as a unique
                        // periodic request.
                        1 -> {
                            val tag = "trigger:" + notif.b()
                            val wm = TaskScheduler.getInstance(AppContext.context)
                            val data = HashMap<String, Any?>()
                            data["workType"] = "app.miraren.core.NotificationManager.TRIGGER"
                            data["workRequestType"] = "Periodic"
                            data["id"] = notif.b()
                            WorkDataRepository.getInstance(AppContext.context)
                            val withAlarmManager = false
                            val workData = WorkDataEntity(
                                notif.b(),
                                ValueUtils.toBytes(notif.toBundle()),
                                ValueUtils.toBytes(bundle),
                                withAlarmManager
                            )
                            (MirarenCoreDatabase.m as TextStyleExecutor).execute(
                                InsertTask(WorkDataRepository.instance, workData, 0)
                            )

                            // A missing interval becomes -1, and that value goes to the periodic
                            // builder unchanged.
                            val interval: Long =
                                if (bundle.containsKey("interval")) ValueUtils.toInt(bundle.get("interval")).toLong() else -1
                            // timeUnit must be a TimeUnit constant name such as MINUTES. An
                            // unknown name is logged and SECONDS is kept; a missing key also
                            // leaves SECONDS.
                            var unit = TimeUnit.SECONDS
                            if (bundle.containsKey("timeUnit")) {
                                val unitName = bundle.getString("timeUnit")
                                try {
                                    unit = TimeUnit.valueOf(unitName!!)
                                } catch (e: IllegalArgumentException) {
                                    Logger.e(
                                        "IntervalTriggerModel",
                                        "An error occurred whilst trying to convert interval time unit: $unitName",
                                        e
                                    )
                                }
                            }
                            val builder: RequestBuilder = PeriodicRequestBuilder(interval, unit)
                            // The delay unit is parsed from the same key with the same fallback,
                            // so it always equals unit.
                            var delayUnit = TimeUnit.SECONDS
                            if (bundle.containsKey("timeUnit")) {
                                val unitName = bundle.getString("timeUnit")
                                try {
                                    delayUnit = TimeUnit.valueOf(unitName!!)
                                } catch (e: IllegalArgumentException) {
                                    Logger.e(
                                        "IntervalTriggerModel",
                                        "An error occurred whilst trying to convert interval time unit: $unitName",
                                        e
                                    )
                                }
                            }
                            // The initial delay is one full interval. For example, interval 15
                            // with MINUTES repeats every 15 minutes and first runs 15 minutes
                            // after enqueueing.
                            val req: RequestBuilder = builder.setInitialDelay(interval, delayUnit) as PeriodicRequestBuilder
                            req.addTag("app.miraren.core.NotificationManager.TRIGGER")
                            req.addTag(tag)
                            val inputData = InputData(data)
                            InputData.validate(inputData)
                            req.setInputData(inputData)
                            wm.enqueueUniquePeriodic(tag, req.build() as PeriodicRequest)
                        }

                        else -> {}
                    }

                    EventBus.post(NotificationEvent(7, notif))
                    null
                }
            }

            // Fills a NotificationBuilder from the Android model and the notification and returns
            // the builder, since apply returns its receiver. hasSound records whether a sound URI
            // was applied, so that getDefaults further down can take it into account.
            10 -> return (target as NotificationAndroidModel).let { model ->
                (arg as NotificationModel).let { notif ->
                    var hasSound = false
                    NotificationBuilder(AppContext.context, model.getChannelId()).apply {
                        // The data bundle is cloned so that later writes to extras, such as the
                        // chronometer flag, leave the notification's own bundle unchanged. Without
                        // a data bundle, extras start empty.
                        extras = notif.a.getBundle("data").let {
                            if (it != null) it.clone() as Bundle
                            else Bundle()
                        }

                        // Dismissing the notification fires the ReceiverService delete action,
                        // carrying the notification bundle.
                        notification.deleteIntent = ReceiverService.a(
                            "app.miraren.core.ReceiverService.DELETE_INTENT",
                            listOf("notification").toTypedArray(),
                            notif.toBundle()
                        )

                        // The PendingIntents.create path runs only when both the app's target SDK
                        // and the device are API 31 (S) or later, with notif.b().hashCode() as its
                        // request code. In every other case, a press goes through the
                        // ReceiverService press action.
                        val newIntent = AppContext.context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S

                        if (newIntent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            contentIntent = PendingIntents.create(
                                notif.b().hashCode(),
                                model.getPressAction(),
                                1,
                                listOf("notification", "pressAction").toTypedArray(),
                                notif.toBundle(),
                                model.getPressAction()
                            )
                        } else {
                            contentIntent = ReceiverService.a(
                                "app.miraren.core.ReceiverService.PRESS_INTENT",
                                listOf("notification", "pressAction").toTypedArray(),
                                notif.toBundle(),
                                model.getPressAction()
                            )
                        }

                        // Title, subtitle and body are each parsed as HTML with flag 0,
                        // length-limited, and set only when present. A missing one leaves that
                        // builder field unchanged.
                        notif.a.getString("title").takeIf { it != null }?.also {
                            contentTitle = NotificationBuilder.limitLength(Html.fromHtml(it, 0))
                        }

                        notif.a.getString("subtitle").takeIf { it != null }?.also {
                            subText = NotificationBuilder.limitLength(Html.fromHtml(it, 0))
                        }

                        notif.a.getString("body").takeIf { it != null }?.also {
                            contentText = NotificationBuilder.limitLength(Html.fromHtml(it, 0))
                        }

                        model.getBadgeIconType()?.also { badgeIcon = it }
                        model.getCategory()?.also { category = it }
                        model.getColor()?.also { color = it }
                        // colorizedSet is set to true for every notification, whatever
                        // getColorized returns.
                        colorized = model.getColorized()
                        colorizedSet = true

                        val cntDown = model.getChronometerCountDown()

                        if (extras == null) {
                            extras = Bundle()
                        }
                        extras.putBoolean("android.chronometerCountDown", cntDown)

                        model.getGroup()?.also { groupKey = it }
                        groupAlertBehavior = model.getGroupAlertBehaviour()
                        groupSummary = model.getGroupSummary()

                        model.getInputHistory()?.also { remoteInputHistory = it }

                        // The lights array is read as ARGB, on milliseconds and off milliseconds.
                        // Bit 1 of flags is set only when both durations are non-zero; on 500 with
                        // off 0 clears it.
                        model.getLights()?.also {
                            notification.ledARGB = it[0].toInt()
                            notification.ledOnMS = it[1].toInt()
                            notification.ledOffMS = it[2].toInt()

                            notification.flags =
                                if (notification.ledOnMS != 0 && notification.ledOffMS != 0) notification.flags or 1
                                else notification.flags and 1.inv()
                        }

                        localOnly = model.getLocalOnly()
                        model.getNumber()?.also { number = it.toInt() }
                        // A sound that resolves to a URI sets hasSound, stream type -1 and
                        // sonification attributes for notification usage. A sound that does not
                        // resolve only logs a warning, and the notification gets no sound.
                        model.getSound()?.also {
                            ArticleSheet.getSoundUri(it)?.also { soundUri ->
                                hasSound = true

                                notification.sound = soundUri
                                notification.audioStreamType = -1

                                notification.audioAttributes =
                                    AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
                            } ?: Logger.w("NotificationManager", "Unable to retrieve sound for notification, sound was specified as: $it")
                        }

                        // getDefaults receives hasSound. When its result has bit 4 set, bit 1 of
                        // flags is set as well.
                        val defRef = model.getDefaults(hasSound)
                        notification.defaults = defRef

                        if ((defRef and 4) != 0) {
                            notification.flags = notification.flags or 1
                        }

                        // setFlag sets or clears bit 2 from getOngoing, bit 8 from
                        // getOnlyAlertOnce and, at the end, bit 16 from getAutoCancel.
                        setFlag(2, model.getOngoing())

                        setFlag(8, model.getOnlyAlertOnce())

                        priority = model.getPriority()

                        // Progress is applied only when the model has one, and then max, current
                        // and indeterminate are copied together.
                        model.getProgress()?.also {
                            val max = it.max
                            val current = it.current
                            val indeterminate = it.indeterminate

                            progressMax = max
                            progress = current
                            progressIndeterminate = indeterminate
                        }

                        model.getShortcutId()?.also { shortcutId = it }

                        showWhen = model.getShowTimestamp()

                        // The icon is set whenever the model gives one, and its level is applied
                        // only when a level is also present.
                        model.getSmallIcon()?.also { smallIcon ->
                            val smallIconLevel = model.getSmallIconLevel()
                            if (smallIconLevel != null) {
                                notification.icon = smallIcon
                                notification.iconLevel = smallIconLevel
                            } else {
                                notification.icon = smallIcon
                            }
                        }

                        model.getSortKey()?.also { sortKey = it }

                        model.getTicker()?.also { notification.tickerText = NotificationBuilder.limitLength(it) }

                        model.getTimeoutAfter()?.also { timeout = it }

                        useChronometer = model.getShowChronometer()

                        // An empty vibration pattern leaves notification.vibrate as it was.
                        model.getVibrationPattern().takeIf { it.isNotEmpty() }?.also { notification.vibrate = it }

                        visibility = model.getVisibility()

                        // Any timestamp above -1, including 0, is written to when; -1 keeps the
                        // builder's own value.
                        model.getTimestamp().takeIf { it > -1 }
                            ?.also {
                                notification.`when` = it
                            }

                        setFlag(16, model.getAutoCancel())
                    }
                }
            }

            // Loads the one work_data row with a matching id and returns it as a WorkDataEntity,
            // or null when there is none. A null id is bound as SQL NULL, which matches no row
            // under =, so the result is then null.
            11 -> return (target as WorkDataRepository).let { repository ->
                (arg as String?).let { id ->
                    val database = (repository.databaseHolder as DatabaseHolder).database as Database
                    val queryPool = SqlQuery.queryPool
                    val query = com.facebook.imagepipeline.nativecode.b_2.g(1, "SELECT * from work_data WHERE id = ?")
                    if (id == null) {
                        query.bindNull(1)
                    } else {
                        query.bindString(1, id)
                    }
                    // The main-thread check runs before the query is executed.
                    database.assertNotMainThread()
                    val cursor = QueryRunner.query(database, query)
                    try {
                        val idIndex = ValueUtils.columnIndex(cursor, "id")
                        val notificationIndex = ValueUtils.columnIndex(cursor, "notification")
                        val triggerIndex = ValueUtils.columnIndex(cursor, "trigger")
                        val alarmManagerIndex = ValueUtils.columnIndex(cursor, "with_alarm_manager")
                        // Only the first row is read. Each NULL column gives a null field, and
                        // with_alarm_manager maps 0 to false, any other integer to true and NULL
                        // to null.
                        if (cursor.moveToFirst()) {
                            val workId = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
                            val notification = if (cursor.isNull(notificationIndex)) null else cursor.getBlob(notificationIndex)
                            val trigger = if (cursor.isNull(triggerIndex)) null else cursor.getBlob(triggerIndex)
                            val alarmManagerValue =
                                if (cursor.isNull(alarmManagerIndex)) null else cursor.getInt(alarmManagerIndex)
                            val withAlarmManager = if (alarmManagerValue == null) null else alarmManagerValue != 0
                            WorkDataEntity(workId, notification, trigger, withAlarmManager)
                        } else {
                            null
                        }
                    } finally {
                        // The cursor is closed and the query released in finally, so both happen
                        // even when reading a column throws.
                        cursor.close()
                        query.release()
                    }
                }
            }

            // Delegates to NotificationAndroidStyleModel.c with the style and the text style and
            // returns its result; any other value of what reaches the final branch, which passes
            // the module name to ReactHostImpl.D.
            12 -> return (target as NotificationAndroidStyleModel).let { style ->
                (arg as TextStyle).let {
                    NotificationAndroidStyleModel.c(style, it)
                }
            }

            else -> return (target as ReactHostImpl).let { reactInstance ->
                (arg as String).let { module ->
                    ReactHostImpl.D(reactInstance, module)
                }
            }
        }
    }
}
