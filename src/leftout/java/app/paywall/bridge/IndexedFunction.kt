/*
 * Packs several unrelated one-argument callbacks into one class: index picks the branch in invoke,
 * and target is the object that branch works on. Branches 0 and 1 are the cancellation hooks
 * BillingDelegate registers. Under ProductCacheEntry.lock they clear the shared purchase or
 * restore slot only if it still holds this exact handler, so a newer request's handler survives.
 * The other branches cast target and p1 to the types their index expects, so a mismatched pairing
 * fails with ClassCastException.
 */
package app.paywall.bridge

import g3.b0_2
import java.lang.reflect.Method
import java.util.Arrays
import java.util.concurrent.atomic.AtomicInteger
import o2.j0_2
import oj0.e0_2
import oj0.f1_2
import oj0.g1_2
import th0.s0_2
import wh0.v_2
import wh0.x_2
import wh0.z_2

// One function object whose behaviour is chosen by [index]; [target] is the captured value.
class IndexedFunction(val index: Int, val target: Any) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (index) {
      0 -> {
        // Drops the pending purchase handler if it is still this one.
        synchronized(ProductCacheEntry.lock) {
          if (ProductCacheEntry.purchaseHandler === target) {
            ProductCacheEntry.purchaseHandler = null
          }
        }
        return Unit
      }
      1 -> {
        // Drops the pending restore handler if it is still this one.
        synchronized(ProductCacheEntry.lock) {
          if (ProductCacheEntry.restoreHandler === target) {
            ProductCacheEntry.restoreHandler = null
          }
        }
        return Unit
      }
      2 -> {
        val host = target as sh0.n
        @Suppress("UNCHECKED_CAST")
        val (name, replacement) = p1 as Pair<String, String>
        val annotations =
            listOf(
                uh0.e_2.a(
                    host.a.e(),
                    "'$name()' member of List is redundant in Kotlin and might be removed soon. Please use '$replacement()' stdlib extension instead",
                    "$replacement()",
                    "HIDDEN"))
        return if (annotations.isEmpty()) uh0.g_2.a else uh0.i_2(0, annotations)
      }
      3 -> {
        val values = (p1 as j0_2).a
        val node = target as g3.y_2
        if (node.u()) {
          b0_2.h(node).e(node, values)
        }
        return Unit
      }
      4 ->
          return ((target as m3.a_2).i as AtomicInteger).getAndIncrement()
      5 ->
          return (target as wh0.a_2).e.e.invoke()
      6 -> {
        val type = p1 as f1_2
        if (oj0.c_2.k(type)) {
          return false
        }
        val descriptor = type.y().i()
        return descriptor is s0_2 && descriptor.p_3() != target
      }
      7 ->
          return null
      8 -> {
        // A null argument is returned as is; a non-null one is transformed only when the check on
        // target is false.
        val type = p1 as e0_2?
        val descriptor = target as x_2
        if (type != null && !descriptor.e.a.f()) {
          return descriptor.t().j(type, g1_2.INVARIANT) as e0_2
        }
        return type
      }
      9 -> {
        val module = target as z_2
        val fqName = p1 as xi0.c_2
        return v_2(module, fqName, module.v)
      }
      else -> {
        // Synthetic methods and an enum's values()/valueOf() are left out.
        val reflectClass = target as zh0.n
        val method = p1 as Method
        if (method.isSynthetic) {
          return false
        }
        if (reflectClass.a.isEnum) {
          val isEnumMember =
              when (method.name) {
                "values" -> method.parameterTypes.isEmpty()
                "valueOf" -> Arrays.equals(method.parameterTypes, arrayOf(String::class.java))
                else -> false
              }
          if (isEnumMember) {
            return false
          }
        }
        return true
      }
    }
  }
}
