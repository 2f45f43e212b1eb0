/*
 * Task continuations built around a string kept in fid. i queues an h0_2 on the store, tagged "U"
 * for kind 0 and "S" otherwise. l either wraps a task outcome into a tg.b_2 result or, for kind 2,
 * checks the task's string against fid. invoke simply returns fid.
 */
package com.google.firebase.messaging

import android.text.TextUtils
import android.util.Pair

import com.google.android.gms.tasks.Task

import expo.modules.kotlin.jni.JNIFunctionBody

import java.util.concurrent.ExecutionException

class m_2(
  @JvmField val fid: String,
  @JvmField val kind: Int,
) :
  gt.f_2,
  gt.a_2,
  JNIFunctionBody {
  /**
   * Fixes kind to 3 and ignores source, so l takes its wrapping path.
   */
  constructor(
    source: ty.c_2?,
    fid: String,
  ) : this(
    fid,
    3,
  )

  override fun i(value: Any?): Task<*> {
    val kind = this.kind
    val topic = this.fid
    val store = value as k0_2
    return when (kind) {
      0 -> {
        // Static read kept for class initialisation.
        FirebaseMessaging.n
        val task =
          store.a(
            h0_2(
              "U",
              topic,
            ),
          )
        // store.c() runs after the entry is queued, in both arms.
        store.c()
        task
      }

      else -> {
        // Static read kept for class initialisation.
        FirebaseMessaging.n
        val task =
          store.a(
            h0_2(
              "S",
              topic,
            ),
          )
        store.c()
        task
      }
    }
  }

  override fun invoke(args: Array<Any?>): Any? {
    return this.fid
  }

  @Throws(ExecutionException::class)
  override fun l(task: Task<*>): Any? {
    if (this.kind != 2) {
      return if (!task.isSuccessful) {
        tg.b_2.N(
          ty.c_2.g(
            task,
          ),
        )
      } else {
        tg.b_2.O(
          Pair(
            task.result as String?,
            this.fid,
          ),
        )
      }
    }
    if (!task.isSuccessful) {
      throw ExecutionException(
        task.exception,
      )
    }
    val result = task.result as String?
    val fid = this.fid
    // Kind 2 returns fid only when the result is non-empty and ends with it, for example "x/abc"
    // with fid "abc"; anything else throws.
    if (!TextUtils.isEmpty(result) && result!!.endsWith(fid)) {
      return fid
    }
    throw ExecutionException(
      IllegalArgumentException("Unexpected Error: FID NOT matching!"),
    )
  }
}
