/*
 * Routes many unrelated callback interfaces through one class. Each instance holds an owner, a
 * payload and an integer kind. Every interface method casts owner and payload to the types its
 * call site supplied, then forwards to them. Methods shared by several call sites branch on kind,
 * and the else arm takes every kind not listed, treating owner and payload as that arm's types.
 * Nothing is stored beyond the three constructor values, so the method that gets invoked decides
 * which casts apply.
 */
package com.google.firebase.messaging

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Trace
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.MenuItem
import android.view.Surface

import app.miraren.core.BlockStateBroadcastReceiver
import app.miraren.core.Logger
import app.miraren.core.interfaces.MethodCallResult

import com.facebook.react.devsupport.u_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.FirebaseCommonRegistrar

import io.ably.lib.http.Http
import io.ably.lib.http.HttpScheduler
import io.ably.lib.network.OkHttpUtils
import io.ably.lib.rest.Auth
import io.ably.lib.rest.MessageEditsMixin
import io.ably.lib.types.AblyException
import io.ably.lib.types.Callback
import io.ably.lib.types.ErrorInfo

import app.dispatch7.g1_2
import app.dispatch7.i1_2
import app.dispatch7.m1_2
import app.dispatch7.r0_2
import app.dispatch7.s1_2
import app.dispatch7.z0_2

import java.util.concurrent.atomic.AtomicBoolean

import app.bridge3.t0_2

import r.w2_2

import r1.f2_2

import v6.e1_2
import v6.h1_2
import v6.l1_2
import v6.w0_2

/**
 * Callback shared by many call sites; [kind] selects what each method does
 * with [owner] and [payload].
 */
class g_2(
  @JvmField val owner: Any?,
  @JvmField val kind: Int,
  @JvmField val payload: Any?,
) :
  OnCompleteListener<Any?>,
  gt.a_2,
  vv.d_2,
  y6.o,
  y6.n,
  ll0.b_2,
  Auth.AuthUpdateResult,
  Http.Execute<Any?>,
  w2_2,
  j9.l0_2,
  y6.i_2,
  g1_2,
  mc.f_2,
  nr.b_2,
  mr.f_2,
  f2_2,
  MethodCallResult<Any?>,
  z7.p_2,
  pa.k_2 {
  /**
   * Fixes kind to 7 and drops the third argument, so invoke takes its else arm and passes payload
   * to the listener as a format.
   */
  constructor(
    owner: g7.a_2,
    payload: v6.q_2,
    ignored: f7.d_2?,
  ) : this(owner, 7, payload)

  @Throws(AblyException::class)
  override fun execute(
    scheduler: HttpScheduler,
    callback: Callback<Any?>,
  ) {
    // Passes the payload as a nullable String together with the caller's scheduler and callback;
    // completion is reported through that callback by the delegate, not here.
    MessageEditsMixin.b(this.owner as MessageEditsMixin, this.payload as String?, scheduler, callback)
  }

  override fun onComplete(
    error: Exception?,
    result: Any?,
  ) {
    val callback = this.owner as k4.h_2
    val consumer = this.payload as ob.a_2
    val bundle = result as Bundle?
    // Static read kept for class initialisation.
    BlockStateBroadcastReceiver.a
    // On error the consumer is never called and the callback gets the value of ab.m_2.a() instead,
    // so only one of the two is reached per completion.
    if (error != null) {
      Logger.e("BlockState", "Failed getting channel or channel group bundle, received error: ", error)
      callback.a(
        ab.m_2.a(),
      )
      return
    }
    // A null result with no error still reaches the consumer, as a null bundle.
    consumer.a(bundle)
  }

  override fun execute(): Any? {
    when (this.kind) {
      22 -> {
        val host = this.owner as u_2
        val ids = this.payload as Iterable<*>
        val eventStore = host.d as mr.h_2
        // Skips the statement when there are no ids, so an empty collection makes no database
        // call.
        if (ids.iterator().hasNext()) {
          val sql = "DELETE FROM events WHERE _id in " + mr.h_2.p(ids)
          eventStore.a().compileStatement(sql).execute()
        }
        return null
      }

      else -> {
        val host = this.owner as u_2
        for (entry in (this.payload as HashMap<*, *>).entries) {
          val metricsStore = host.i as mr.c_2
          // Each entry pairs a log source with a count, widened to Long and recorded under
          // INVALID_PAYLOD; for example, entry ("src", 3) records 3 for "src".
          val count = (entry.value as Int).toLong()
          val logSource = entry.key as String
          (metricsStore as mr.h_2).i(count, ir.c_2.INVALID_PAYLOD, logSource)
        }
        return null
      }
    }
  }

  /**
   * Forwards the payload intent whether the task succeeded or failed; the task itself is never
   * inspected.
   */
  override fun onComplete(task: Task<Any?>) {
    (this.owner as h_2).a(this.payload as Intent?)
  }

  override fun a(
    listener: Any?,
    flags: v6.o,
  ) {
    // Wraps flags with source.w in a jb.c_2 and hands it, with the state, to the listener's e.
    val source = this.owner as g7.f_2
    val state = this.payload as w0_2
    (listener as g7.b_2).e(
      state,
      jb.c_2(flags, source.w),
    )
  }

  override fun accept(value: Any?) {
    when (this.kind) {
      15 -> {
        val controller = this.owner as i1_2
        var playerInfo = this.payload as l1_2
        val player = value as m1_2
        val groups = playerInfo.H
        // An empty group list skips the rebuild, so the player receives the original playerInfo.
        if (!groups.isEmpty()) {
          val builder = playerInfo.a().c()
          val iterator = groups.g_3().o_3()
          while (iterator.hasNext()) {
            val group = iterator.next() as h1_2
            val trackGroup = group.a
            // Looks up a replacement by trackGroup.b and uses it only when its a equals group.a.a;
            // otherwise the group is copied as is, so the rebuilt list keeps the original order
            // and length.
            val replacement = controller.j.S.get(trackGroup.b) as v6.g1_2?
            if (replacement != null && group.a.a == replacement.a) {
              builder.a(h1_2(replacement, group.b))
              continue
            }
            builder.a(group)
          }
          playerInfo = builder.b()
        }
        player.b0(playerInfo)
      }

      16 -> {
        val controller = this.owner as i1_2
        val task = this.payload as j9.r_2
        // Nothing happens when no session is held or when session.j() is true.
        val session = controller.g.get() as j9.a0_2?
        if (session != null && !session.j()) {
          session.g(task, false)
        }
      }

      17 -> {
        val controller = this.owner as i1_2
        val surface = this.payload as Surface?
        val player = value as m1_2
        controller.g.get() as j9.a0_2
        // The holder is kept in controller.l alongside the player; a null surface clears both, so
        // neither keeps the old surface.
        if (surface == null) {
          player.B(null)
          controller.l = null
        } else {
          val holder = j9.h1_2(surface)
          controller.l = holder
          player.B(holder)
        }
      }

      else -> {
        val source = this.owner as al0.a_2
        // Other kinds forward the load event with source.e and source.i to the listener's E.
        val loadEvent = this.payload as r7.y_2
        (value as r7.j0_2).E(source.e, source.i as r7.c0_2, loadEvent)
      }
    }
  }

  override fun apply(value: Any?): Any? {
    val eventStore = this.owner as mr.h_2
    val transportContext = this.payload as fr.i_2
    val database = value as SQLiteDatabase
    val config = eventStore.v
    // The first fetch is capped at config.b events for the requested context, and other priorities
    // only fill the remaining room. For example, a cap of 200 with 150 found leaves 50 for the
    // next priority, and the loop stops once the room reaches zero.
    val list = eventStore.h(database, transportContext, config.b)
    for (priority in cr.d_2.values()) {
      // Skips the context's own priority so its events are not fetched twice.
      if (priority != transportContext.c) {
        val remaining = config.b - list.size
        if (remaining <= 0) {
          break
        }
        list.addAll(eventStore.h(database, transportContext.b(priority), remaining))
      }
    }
    val metadata = HashMap<Long, MutableSet<mr.g_2>>()
    // Builds the IN list from the collected event ids, with commas only between entries.
    val builder = StringBuilder("event_id IN (")
    for (index in 0 until list.size) {
      builder.append((list[index] as mr.b_2).a)
      if (index < list.size - 1) {
        builder.append(',')
      }
    }
    builder.append(')')
    val cursor =
      database.query(
        "event_metadata",
        arrayOf("event_id", "name", "value"),
        builder.toString(),
        null,
        null,
        null,
        null,
      )
    try {
      // Groups metadata rows by event id into sets, so a repeated name and value pair for one
      // event is kept once.
      while (cursor.moveToNext()) {
        val eventId = cursor.getLong(0)
        var entries = metadata[eventId]
        if (entries == null) {
          entries = HashSet()
          metadata[eventId] = entries
        }
        entries.add(mr.g_2(cursor.getString(1), cursor.getString(2)))
      }
    } finally {
      // Closes the cursor even if reading a row throws.
      cursor.close()
    }
    val iterator = list.listIterator()
    while (iterator.hasNext()) {
      val event = iterator.next() as mr.b_2
      val eventId = event.a
      // Events with no metadata rows stay in the list untouched.
      if (!metadata.containsKey(eventId)) {
        continue
      }
      val eventBuilder = event.c.c()
      for (entry in metadata[eventId]!!) {
        eventBuilder.l(entry.a, entry.b)
      }
      val eventContext = event.b
      val updated = eventBuilder.p()
      // Replaces the event in place through the iterator, so the returned list keeps the fetch
      // order.
      iterator.set(mr.b_2(eventId, eventContext, updated))
    }
    return list
  }

  override fun b(
    result: mc.j_2,
    response: mc.e_2?,
  ) {
    val delivered = this.owner as AtomicBoolean
    val callback = this.payload as k00.c_2
    // getAndSet lets only the first call forward the result; any later call finds the flag already
    // set and only logs.
    if (delivered.getAndSet(true)) {
      val logIntent = kz.d0_2.GOOGLE_ERROR
      // The message is built for GOOGLE_ERROR, whose arm writes through h with no level check.
      val message = i00.h_2(logIntent, result, 3)
      when (logIntent) {
        kz.d0_2.DEBUG -> {
          val level = zy.p0_2.DEBUG
          val logger = kz.g0_2.a_3
          // Leveled arms log only when kz.n.a compares at or below the message level, passing a
          // tag built by wg.m_2.p from the level and a "[Purchases] - " prefix.
          if (kz.n.a.compareTo(level) <= 0) {
            logger.d(wg.m_2.p(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
          }
        }

        kz.d0_2.GOOGLE_ERROR -> kz.g0_2.a_3.h(message.invoke() as String, null)

        kz.d0_2.GOOGLE_WARNING -> {
          val level = zy.p0_2.WARN
          val logger = kz.g0_2.a_3
          if (kz.n.a.compareTo(level) <= 0) {
            logger.g(wg.m_2.p(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
          }
        }

        kz.d0_2.INFO -> {
          val level = zy.p0_2.INFO
          val logger = kz.g0_2.a_3
          if (kz.n.a.compareTo(level) <= 0) {
            logger.o(wg.m_2.p(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
          }
        }

        kz.d0_2.PURCHASE -> {
          val level = zy.p0_2.DEBUG
          val logger = kz.g0_2.a_3
          if (kz.n.a.compareTo(level) <= 0) {
            logger.d(wg.m_2.p(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
          }
        }

        kz.d0_2.RC_ERROR -> kz.g0_2.a_3.h(message.invoke() as String, null)

        kz.d0_2.RC_PURCHASE_SUCCESS -> {
          val level = zy.p0_2.INFO
          val logger = kz.g0_2.a_3
          if (kz.n.a.compareTo(level) <= 0) {
            logger.o(wg.m_2.p(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
          }
        }

        kz.d0_2.RC_SUCCESS -> {
          val level = zy.p0_2.DEBUG
          val logger = kz.g0_2.a_3
          if (kz.n.a.compareTo(level) <= 0) {
            logger.d(wg.m_2.p(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
          }
        }

        kz.d0_2.USER -> {
          val level = zy.p0_2.DEBUG
          val logger = kz.g0_2.a_3
          if (kz.n.a.compareTo(level) <= 0) {
            logger.d(wg.m_2.p(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
          }
        }

        kz.d0_2.WARNING -> {
          val level = zy.p0_2.WARN
          val logger = kz.g0_2.a_3
          if (kz.n.a.compareTo(level) <= 0) {
            logger.g(wg.m_2.p(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
          }
        }

        kz.d0_2.AMAZON_WARNING -> {
          val level = zy.p0_2.WARN
          val logger = kz.g0_2.a_3
          if (kz.n.a.compareTo(level) <= 0) {
            logger.g(wg.m_2.p(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
          }
        }

        kz.d0_2.AMAZON_ERROR -> kz.g0_2.a_3.h(message.invoke() as String, null)

        kz.d0_2.GALAXY_WARNING -> {
          val level = zy.p0_2.WARN
          val logger = kz.g0_2.a_3
          if (kz.n.a.compareTo(level) <= 0) {
            logger.g(wg.m_2.p(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
          }
        }

        kz.d0_2.GALAXY_ERROR -> kz.g0_2.a_3.h(message.invoke() as String, null)

        else -> {}
      }
      return
    }
    // The first delivery hands result and response to the callback through k00.e_2.e.
    k00.e_2.e(callback, result, response, null, 12)
  }

  override fun c(): Boolean {
    val state = this.owner as o0.h1_2
    val deadline = this.payload as o0.b_2
    // Once state.q is true, later calls return true without further work. Until then, each call
    // runs state.h(), refreshes deadline.a from state.o, and stores the negation of state.g for
    // state.n and deadline.a plus deadline.b.
    if (!state.q) {
      state.h()
      val time = o0.b_2.a(state.o, deadline.a)
      deadline.a = time
      state.q = !state.g(state.n, time + deadline.b)
    }
    return state.q
  }

  override fun d(controller: j9.r_2) {
    when (this.kind) {
      13 -> {
        val stub = this.owner as j9.m0_2
        val queueItem = this.payload as k9.j_2
        val mediaId = queueItem.d
        // An empty or null media id only logs, and the player is left untouched.
        if (TextUtils.isEmpty(mediaId)) {
          y6.b_2.l("MediaSessionLegacyStub", "onRemoveQueueItem(): Media ID shouldn't be null")
        } else {
          val player = stub.g.t
          // When U0(17) is false the removal is skipped, with a log.
          if (!player.U0(17)) {
            y6.b_2.l(
              "MediaSessionLegacyStub",
              "Can't remove item by ID without COMMAND_GET_TIMELINE being available",
            )
          } else {
            val timeline = player.e1()
            val window = e1_2()
            var index = 0
            // Scans the timeline windows linearly for the first one whose media id matches.
            // Reaching o() without a match sets index to -1, so only the first matching item is
            // removed and a missing id removes nothing.
            while (true) {
              if (index >= timeline.o()) {
                index = -1
                break
              } else if (TextUtils.equals(timeline.m(index, window, 0L).c.a, mediaId)) {
                break
              } else {
                index++
              }
            }
            if (index != -1) {
              player.u(index)
            }
          }
        }
      }

      else -> {
        // Other kinds pass the stub's player to the payload's e.
        val stub = this.owner as j9.m0_2
        (this.payload as j9.a_2).e(stub.g.t)
      }
    }
  }

  override fun e(): Array<z7.m_2> {
    val factory = this.owner as r7.p_2
    val format = this.payload as v6.q_2
    // If factory.c.k accepts the format, a w8.i_2 is built from factory.c.g(format); otherwise
    // h8.a_2 takes the format directly. Either way the array holds exactly one extractor.
    val extractor: z7.m_2 =
      if (factory.c.k(format)) {
        w8.i_2(
          factory.c.g(format),
          format,
        )
      } else {
        h8.a_2(format)
      }
    return arrayOf(
      extractor,
    )
  }

  override fun f(
    route: t0_2,
    response: ll0.p0_2,
  ): ll0.k0_2? {
    // Delegates with owner and payload as the two string arguments; the returned value may be
    // null.
    return OkHttpUtils.a(this.owner as String?, this.payload as String?, route, response)
  }

  override fun h(link: t3.n) {
    when (this.kind) {
      3 -> {
        val span = this.owner as URLSpan
        val context = this.payload as Context
        val url: String = span.url
        // A blank url opens nothing.
        if (!url.isBlank()) {
          ag0.r_2.a(span.url, context, vb0.w_2.a().j.b(), false)
        }
      }

      else -> {
        @Suppress("UNCHECKED_CAST")
        val onChange = this.owner as (Any?) -> Any?
        val selection = this.payload as Set<*>
        // Copies the set into a list before calling onChange, so the callback gets a List in the
        // set's iteration order.
        onChange.invoke(selection.toList())
      }
    }
  }

  override fun invoke(listener: Any?) {
    when (this.kind) {
      // Kind 6 reports a load event through d; every other kind reports a format through i.
      6 -> {
        val eventTime = this.owner as g7.a_2
        val loadEvent = this.payload as r7.y_2
        (listener as g7.b_2).d(
          eventTime,
          loadEvent,
        )
      }

      else -> {
        val eventTime = this.owner as g7.a_2
        val format = this.payload as v6.q_2
        (listener as g7.b_2).i(
          eventTime,
          format,
        )
      }
    }
  }

  override fun j(container: vv.r_2): Any? {
    when (this.kind) {
      2 -> {
        val name = this.owner as String
        val extractor = this.payload as mr.e_2
        val context = container.a(Context::class.java) as Context
        val value: String
        // extractor.d selects which value is read, and each arm falls back to an empty string when
        // the value is unavailable.
        when (extractor.d) {
          15 -> {
            val applicationInfo = context.applicationInfo
            value =
              if (applicationInfo != null) {
                applicationInfo.targetSdkVersion.toString()
              } else {
                ""
              }
          }

          16 -> {
            val applicationInfo = context.applicationInfo
            value =
              if (applicationInfo != null) {
                applicationInfo.minSdkVersion.toString()
              } else {
                ""
              }
          }

          17 -> {
            // Features are checked in order and the first match wins, so a device reporting both
            // television and watch yields "tv".
            value =
              if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                "tv"
              } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                "watch"
              } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                "auto"
              } else if (context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                "embedded"
              } else {
                ""
              }
          }

          else -> {
            // The installer name passes through FirebaseCommonRegistrar.a before use; with no
            // installer the value is empty.
            val installerPackageName =
              context.packageManager.getInstallerPackageName(context.packageName)
            value =
              if (installerPackageName != null) {
                FirebaseCommonRegistrar.a(installerPackageName)
              } else {
                ""
              }
          }
        }
        // Pairs the caller's name with the chosen value.
        return cx.a_2(name, value)
      }

      else -> {
        val name = this.owner as String
        val component = this.payload as vv.a_2
        try {
          // Trace.endSection in finally closes the section even if the component's factory throws,
          // keeping begin and end paired on this thread.
          Trace.beginSection(name)
          return component.f.j(
            container,
          )
        } finally {
          Trace.endSection()
        }
      }
    }
  }

  override fun k(
    session: j9.a0_2,
    controller: j9.r_2,
    index: Int,
  ): Any? {
    return when (this.kind) {
      18 -> {
        val delegate = this.owner as g1_2
        val listener = this.payload as r0_2
        // When session.j() is true the delegate is not called, and a future built from s1_2(-100)
        // is returned instead.
        if (session.j()) {
          kv.l0_2.d(
            s1_2(
              -100,
            ),
          )
        } else {
          // Otherwise the delegate's future is chained to a z0_2 holding session, controller and
          // listener. Its last argument is 0 here and 1 in the other arm, which differs only in
          // the listener's type.
          y6.h0_2.a0(
            delegate.k(
              session,
              controller,
              index,
            ) as ListenableFuture<*>,
            z0_2(
              session,
              controller,
              listener,
              0,
            ),
          )
        }
      }

      else -> {
        val delegate = this.owner as g1_2
        val listener = this.payload as j9.f1_2
        if (session.j()) {
          kv.l0_2.d(
            s1_2(
              -100,
            ),
          )
        } else {
          y6.h0_2.a0(
            delegate.k(
              session,
              controller,
              index,
            ) as ListenableFuture<*>,
            z0_2(
              session,
              controller,
              listener,
              1,
            ),
          )
        }
      }
    }
  }

  override fun l(task: Task<*>): Any? {
    // Removes the key while holding the requests lock and returns the same task, so the chain
    // continues with the original outcome whether it succeeded or failed.
    val requests = this.owner as j_2
    val key = this.payload as String?
    synchronized(requests) {
      (requests.b as w.e_2).remove(key)
      return task
    }
  }

  override fun onMenuItemClick(item: MenuItem): Boolean {
    @Suppress("UNCHECKED_CAST")
    val actions = this.owner as Map<Any?, Any?>
    val handler = this.payload as a1.t_2
    // Item ids map to action strings, and an id with no mapping calls nothing.
    val action = actions[item.itemId] as String?
    if (action != null) {
      handler.invoke(action, item)
    }
    // Returns true even when no action matched, so every click is reported as handled.
    return true
  }

  override fun onUpdate(
    success: Boolean,
    errorInfo: ErrorInfo?,
  ) {
    // Forwards the renew result, the token details and the update outcome unchanged to Auth.a.
    val renewAuthResult = this.owner as Auth.RenewAuthResult
    val tokenDetails = this.payload as Auth.TokenDetails?
    Auth.a(
      renewAuthResult,
      tokenDetails,
      success,
      errorInfo,
    )
  }
}
