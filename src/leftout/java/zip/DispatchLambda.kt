/*
 * Packs up to four captured values and an integer selector into one two-argument function object,
 * so a single class can serve many call sites. Each call casts the captured slots and the two
 * arguments to the types its branch expects, so a wrong pairing of kind and values fails with a
 * cast exception when called, not when constructed. Kinds 0 and 1 parse zip extra fields into
 * three Ref.ObjectRef holders that the caller owns and reads afterwards. Kinds 2 through 15 treat
 * the first argument as a composer, and any other kind forwards all six values to ReactHostImpl.t
 * and returns its result; every other branch returns Unit.
 */
package zip

import am0.h0_2
import am0.m_2

import com.facebook.react.runtime.ReactHostImpl

import g3.b0_2

import ui.compose2.p_2
import ui.compose2.s_2

import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.models.Avatar

import java.io.IOException

import app.dispatch8.j2_2
import app.dispatch8.t_2
import app.dispatch8.u1_2
import app.dispatch8.z_2

import conversation.state.z1_2

import kotlin.jvm.internal.Ref

import app.ui2.a2_2
import app.ui2.ei_2
import app.ui2.gd_2
import app.ui2.jb_2
import app.ui2.mg_2
import app.ui2.ni_2
import app.ui2.oi_2
import app.ui2.rg_2
import app.ui2.x8_2

import app.nav.d2_2
import app.nav.n2_2
import app.nav.p0_2
import app.nav.y_2

import q1.k1_2

import r1.z0_2

/**
 * A two-argument function that runs one of several actions over its captured values, picked by [kind].
 */
class DispatchLambda(
  @JvmField val first: Any?,
  @JvmField val second: Any?,
  @JvmField val third: Any?,
  @JvmField val fourth: Any?,
  @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {

  /**
   * Takes an arity first and discards it. The order differs from the primary constructor, with
   * kind second and the four values after it: DispatchLambda(2, 7, a, b, c, d) builds kind 7 over
   * a, b, c and d.
   */
  @Suppress("UNUSED_PARAMETER")
  constructor(arity: Int, kind: Int, first: Any?, second: Any?, third: Any?, fourth: Any?) :
    this(first, second, third, fourth, kind)

  /**
   * Builds a kind-1 instance. source moves into the first slot and the three holders into the
   * second to fourth, which is the order branch 1 casts them back in. The holders should start
   * with null elements, because branch 1 treats a non-null lastModified as a repeated tag.
   */
  constructor(
    lastModified: Ref.ObjectRef<*>,
    source: h0_2,
    lastAccessed: Ref.ObjectRef<*>,
    created: Ref.ObjectRef<*>,
  ) : this(source, lastModified, lastAccessed, created, 1)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?): Any? {
    // Read once per call before dispatch; branches 2 and 8 compare values returned by P() against
    // this marker by identity.
    val empty = r1.l_2.a
    // Base value that kinds 7 and 9 build their outer modifiers on.
    val modifierCompanion = p_2.d
    when (kind) {
      0 -> {
        val source = first as m_2
        val lastModified = second as Ref.ObjectRef<Any?>
        val lastAccessed = third as Ref.ObjectRef<Any?>
        val created = fourth as Ref.ObjectRef<Any?>
        // p1 is the extra field's header ID and p2 its data size in bytes, so the caller must pass
        // an Int and a Long. Any other header ID returns Unit without reading from source.
        val headerId = p1 as Int
        val dataSize = p2 as Long
        // Extended timestamp extra field.
        if (headerId == 21589) {
          // Counts the one flag byte, and each flagged time adds four bytes. For flags 0b101 the
          // requirement becomes 1 + 4 + 4 = 9, so a dataSize of 5 is rejected.
          var requiredSize = 1L
          // Checked before the flag byte is read, so an empty field never reads past its data.
          if (dataSize < 1L) {
            throw IOException("bad zip: extended timestamp extra too short")
          }
          // Only the low three bits are tested; they select which times follow, in the order
          // modified, accessed, created.
          val flags = source.readByte().toInt()
          val hasLastModified = (flags and 1) == 1
          val hasLastAccessed = (flags and 2) == 2
          val hasCreated = (flags and 4) == 4
          if (hasLastModified) {
            // Plain assignment gives 1 + 4 because requiredSize is still 1 at this point.
            requiredSize = 5L
          }
          if (hasLastAccessed) {
            requiredSize += 4L
          }
          // The created time's four bytes are added inline rather than to requiredSize. The whole
          // check runs before any time is read, so a short field throws without changing any
          // holder.
          if (dataSize < (if (hasCreated) requiredSize + 4L else requiredSize)) {
            throw IOException("bad zip: extended timestamp extra too short")
          }
          // Times are read in flag-bit order, which is the order the format stores them, so these
          // three reads must stay in this sequence.
          if (hasLastModified) {
            lastModified.element = source.W()
          }
          if (hasLastAccessed) {
            lastAccessed.element = source.W()
          }
          if (hasCreated) {
            created.element = source.W()
          }
        }
        // If dataSize is larger than the flags require, this branch leaves the remaining bytes
        // unread.
        return Unit
      }
      1 -> {
        val lastModified = second as Ref.ObjectRef<Any?>
        val source = first as h0_2
        val lastAccessed = third as Ref.ObjectRef<Any?>
        val created = fourth as Ref.ObjectRef<Any?>
        val headerId = p1 as Int
        val dataSize = p2 as Long
        // Only tag 0x0001 is handled; any other tag returns Unit without reading.
        if (headerId == 1) {
          // A non-null lastModified means this tag was already seen for the entry, so a second
          // occurrence throws instead of overwriting the first.
          if (lastModified.element != null) {
            throw IOException("bad zip: NTFS extra attribute tag 0x0001 repeated")
          }
          // The tag holds three 8-byte times, so exactly 24 bytes are required; both shorter and
          // longer sizes throw.
          if (dataSize != 24L) {
            throw IOException("bad zip: NTFS extra attribute tag 0x0001 size != 24")
          }
          // Read in the fixed order modified, accessed, created; on success all three holders are
          // set together.
          lastModified.element = source.g()
          lastAccessed.element = source.g()
          created.element = source.g()
        }
        return Unit
      }
      2 -> {
        val modifier = first as s_2
        val state = second as z0_2
        val content = third as b2.i_2
        val overlay = fourth as c1.c_2
        val composer = p1 as r1.m_2
        val changed = p2 as Int
        val composerImpl = composer as r1.h0_2
        // The block runs only when S returns true for these arguments; otherwise only V() is
        // called. The second argument is false when changed is 2 or 6, since both give 2 after
        // masking with 3, and true when changed is 3.
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
          // A new callback is built from state and passed to m0 only when P() returns the empty
          // marker; otherwise the value from P() is used as it is.
          var sizeCallback = composerImpl.P()
          if (sizeCallback === empty) {
            sizeCallback = a1.p_2(state, 2)
            composerImpl.m0(sizeCallback)
          }
          // Attaches the size callback to modifier; the result then goes through h2.a_2.c together
          // with the composer.
          val sized = b0_2.m(modifier, sizeCallback as Function1<*, *>)
          val measurePolicy = t_2.d(h2.b_2.d, true)
          val keyHash = composerImpl.T.hashCode()
          val locals = composerImpl.l()
          val materialized = h2.a_2.c(sized, composer)
          val factory = i3.g_2.b
          // f0() opens the node that the final p(true) closes. k(factory) is called when the S
          // property is true and p0() otherwise, and the five F and B calls that follow must come
          // after that choice.
          composerImpl.f0()
          if (composerImpl.S) {
            composerImpl.k(factory)
          } else {
            composerImpl.p0()
          }
          r1.g_2.F(measurePolicy, i3.g_2.f, composer)
          r1.g_2.F(locals, i3.g_2.e, composer)
          r1.g_2.F(keyHash, i3.g_2.g, composer)
          r1.g_2.B(composer, i3.g_2.h)
          r1.g_2.F(materialized, i3.g_2.d, composer)
          // content runs before the overlay, so within this node the overlay comes after the
          // content.
          content.invoke(composer, 0)
          var overlayCallback = composerImpl.P()
          if (overlayCallback === empty) {
            overlayCallback = a1.m_2(state, 2)
            composerImpl.m0(overlayCallback)
          }
          // The overlay gets a second callback, built from the same state under the same
          // empty-marker test as the first.
          overlay.b(overlayCallback as Function0<*>, composer, 6)
          composerImpl.p(true)
        } else {
          composerImpl.V()
        }
        return Unit
      }
      3 -> {
        // Kinds 3 to 6 and 10 to 15 only cast the four slots to nullable types and pass them, in
        // slot order, to one function together with the composer. A null slot is passed on as
        // null, and p2 is not used.
        val data = first as HomeCards.HomeNewConversationData?
        val list = second as ArrayList<*>?
        val item = third as ed0.l_2?
        val function = fourth as Function0<*>?
        val composer = p1 as r1.m_2
        ce0.n.b(data, list, item, function, composer, r1.g_2.H(1))
        return Unit
      }
      4 -> {
        val modifier = first as s_2?
        val text = second as String?
        val otherText = third as String?
        val list = fourth as List<*>?
        val composer = p1 as r1.m_2
        dd0.r_2.a(modifier, text, otherText, list, composer, r1.g_2.H(1))
        return Unit
      }
      5 -> {
        val modifier = first as s_2?
        val text = second as String?
        val list = third as List<*>?
        val function = fourth as Function0<*>?
        val composer = p1 as r1.m_2
        dd0.r_2.b(modifier, text, list, function, composer, r1.g_2.H(1))
        return Unit
      }
      6 -> {
        val firstValue = first as a2_2?
        val secondValue = second as gd_2?
        val thirdValue = third as ni_2?
        val content = fourth as b2.i_2?
        val composer = p1 as r1.m_2
        x8_2.c(firstValue, secondValue, thirdValue, content, composer, r1.g_2.H(1))
        return Unit
      }
      7 -> {
        val topContent = first as Function2<*, *, *>?
        val bottomContent = second as Function2<*, *, *>?
        val colors = third as jb_2
        val content = fourth as b2.i_2?
        val composer = p1 as r1.m_2
        val changed = p2 as Int
        // topStart is reused for the top, content and bottom boxes, and each box gets its own
        // policy from t_2.d with false.
        val topStart = h2.b_2.d
        val composerImpl = composer as r1.h0_2
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
          // Three styles are looked up from k1_2's b, g and i: bottomStyle goes with
          // bottomContent, topStyle with topContent and contentStyle with content.
          val bottomStyle = oi_2.a(k1_2.b, composer)
          val topStyle = oi_2.a(k1_2.g, composer)
          val contentStyle = oi_2.a(k1_2.i, composer)
          // The outer node's modifier is built from modifierCompanion and ei_2.f, and this node
          // wraps all three slots.
          val columnModifier = k0.c_2.C(modifierCompanion, ei_2.f, 0.0f, 2)
          val columnPolicy = z_2.a(k0.m_2.c, h2.b_2.X, composer, 0)
          val columnKeyHash = composerImpl.T.hashCode()
          val columnLocals = composerImpl.l()
          val columnMaterialized = h2.a_2.c(columnModifier, composer)
          val factory = i3.g_2.b
          composerImpl.f0()
          if (composerImpl.S) {
            composerImpl.k(factory)
          } else {
            composerImpl.p0()
          }
          // The five setters are kept in locals because the top, content and bottom nodes each
          // apply the same set, in the same order, to their own values.
          val setMeasurePolicy = i3.g_2.f
          r1.g_2.F(columnPolicy, setMeasurePolicy, composer)
          val setLocals = i3.g_2.e
          r1.g_2.F(columnLocals, setLocals, composer)
          val setKeyHash = i3.g_2.g
          r1.g_2.F(columnKeyHash, setKeyHash, composer)
          val keyHashUpdate = i3.g_2.h
          r1.g_2.B(composer, keyHashUpdate)
          val setModifier = i3.g_2.d
          r1.g_2.F(columnMaterialized, setModifier, composer)
          // A null topContent still gets a b0 call paired with p(false), using a different
          // constant from the non-null path. Each path must keep its own b0 and p(false) pair.
          if (topContent == null) {
            composerImpl.b0(112051624)
            composerImpl.p(false)
          } else {
            composerImpl.b0(112051625)
            val topModifier = k0.c_2.G(ei_2.g, Float.NaN)
            val topPolicy = t_2.d(topStart, false)
            val topKeyHash = composerImpl.T.hashCode()
            val topLocals = composerImpl.l()
            val topMaterialized = h2.a_2.c(topModifier, composer)
            composerImpl.f0()
            if (composerImpl.S) {
              composerImpl.k(factory)
            } else {
              composerImpl.p0()
            }
            r1.g_2.F(topPolicy, setMeasurePolicy, composer)
            r1.g_2.F(topLocals, setLocals, composer)
            // jl.f_2.q replaces the direct F and B pair used for the outer node and receives the
            // same key-hash setter and update.
            jl.f_2.q(topKeyHash, composer, setKeyHash, composer, keyHashUpdate)
            r1.g_2.F(topMaterialized, setModifier, composer)
            // The top slot runs with colors.c bound to l1.f2_2.a and topStyle passed through
            // rg_2.a.a, both packed into one array.
            r1.g_2.b(
              arrayOf<pl.a_2>(jl.f_2.o(colors.c, l1.f2_2.a), rg_2.a.a(topStyle)),
              topContent,
              composer,
              8,
            )
            // p(true) closes the top node and p(false) closes the b0 group, in that order.
            composerImpl.p(true)
            composerImpl.p(false)
          }
          // When both optional slots are null, the content box uses C with ei_2.d; when either is
          // present it uses G with ei_2.h and then E with ei_2.i. With topContent set and
          // bottomContent null, for example, the second form is used.
          val contentModifier = if (topContent == null && bottomContent == null) {
            k0.c_2.C(modifierCompanion, 0.0f, ei_2.d, 1)
          } else {
            k0.c_2.E(k0.c_2.G(ei_2.h, Float.NaN), 0.0f, 0.0f, 0.0f, ei_2.i, 7)
          }
          val contentPolicy = t_2.d(topStart, false)
          val contentKeyHash = composerImpl.T.hashCode()
          val contentLocals = composerImpl.l()
          val contentMaterialized = h2.a_2.c(contentModifier, composer)
          composerImpl.f0()
          if (composerImpl.S) {
            composerImpl.k(factory)
          } else {
            composerImpl.p0()
          }
          r1.g_2.F(contentPolicy, setMeasurePolicy, composer)
          r1.g_2.F(contentLocals, setLocals, composer)
          jl.f_2.q(contentKeyHash, composer, setKeyHash, composer, keyHashUpdate)
          r1.g_2.F(contentMaterialized, setModifier, composer)
          val colorLocal = l1.f2_2.a
          val textStyleLocal = rg_2.a
          // content is always shown with colors.b and contentStyle, whether or not the optional
          // slots are present.
          r1.g_2.b(
            arrayOf<pl.a_2>(jl.f_2.o(colors.b, colorLocal), textStyleLocal.a(contentStyle)),
            content,
            composer,
            8,
          )
          // Closes only the content node; the outer column stays open until the last p(true).
          composerImpl.p(true)
          if (bottomContent == null) {
            composerImpl.b0(112784836)
            composerImpl.p(false)
          } else {
            composerImpl.b0(112784837)
            // The bottom node's modifier starts from j2_2.k with ei_2.j rather than G, and its use
            // of colors.d and bottomStyle mirrors the top slot.
            val bottomModifier = k0.c_2.E(j2_2.k(ei_2.j), 0.0f, 0.0f, 0.0f, ei_2.k, 7)
            val bottomPolicy = t_2.d(topStart, false)
            val bottomKeyHash = composerImpl.T.hashCode()
            val bottomLocals = composerImpl.l()
            val bottomMaterialized = h2.a_2.c(bottomModifier, composer)
            composerImpl.f0()
            if (composerImpl.S) {
              composerImpl.k(factory)
            } else {
              composerImpl.p0()
            }
            r1.g_2.F(bottomPolicy, setMeasurePolicy, composer)
            r1.g_2.F(bottomLocals, setLocals, composer)
            jl.f_2.q(bottomKeyHash, composer, setKeyHash, composer, keyHashUpdate)
            r1.g_2.F(bottomMaterialized, setModifier, composer)
            r1.g_2.b(
              arrayOf<pl.a_2>(jl.f_2.o(colors.d, colorLocal), textStyleLocal.a(bottomStyle)),
              bottomContent,
              composer,
              8,
            )
            composerImpl.p(true)
            composerImpl.p(false)
          }
          // Closes the outer column opened by the first f0(), after both optional groups have been
          // balanced.
          composerImpl.p(true)
        } else {
          composerImpl.V()
        }
        return Unit
      }
      8 -> {
        val modifier = first as s_2
        val visible = second as z0_2
        val onDismiss = third as z0_2
        val content = fourth as z0_2
        val composer = p1 as r1.m_2
        val changed = p2 as Int
        val composerImpl = composer as r1.h0_2
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
          // The d2_2 holder is created under the empty-marker test and passed both to p0_2.f and
          // to the content, so within one call both receive the same instance.
          var holder = composerImpl.P()
          if (holder === empty) {
            holder = d2_2()
            composerImpl.m0(holder)
          }
          val state = holder as d2_2
          // visible, onDismiss and content are read through value on every call, so the values
          // current at invocation are used rather than those at capture. visible must hold a
          // Boolean.
          p0_2.f(state, visible.value as Boolean, onDismiss.value as Function0<*>?, composer, 0)
          var properties = composerImpl.P()
          if (properties === empty) {
            // y_2(0) is created under the same empty-marker test and passed as a Function1 to
            // q3.r_2.b along with false.
            properties = y_2(0)
            composerImpl.m0(properties)
          }
          val withProperties = q3.r_2.b(modifier, false, properties as Function1<*, *>)
          val measurePolicy = t_2.d(h2.b_2.d, false)
          val keyHash = composerImpl.T.hashCode()
          val locals = composerImpl.l()
          val materialized = h2.a_2.c(withProperties, composer)
          val factory = i3.g_2.b
          composerImpl.f0()
          if (composerImpl.S) {
            composerImpl.k(factory)
          } else {
            composerImpl.p0()
          }
          r1.g_2.F(measurePolicy, i3.g_2.f, composer)
          r1.g_2.F(locals, i3.g_2.e, composer)
          r1.g_2.F(keyHash, i3.g_2.g, composer)
          r1.g_2.B(composer, i3.g_2.h)
          r1.g_2.F(materialized, i3.g_2.d, composer)
          (content.value as dh0.l_2).e(state, composer, 0)
          // Closes the node opened by f0(), after the content has run.
          composerImpl.p(true)
        } else {
          composerImpl.V()
        }
        return Unit
      }
      9 -> {
        val state = first as z0_2
        val config = second as mg_2
        val padding = third as u1_2
        val content = fourth as Function2<*, *, *>?
        val composer = p1 as r1.m_2
        val changed = p2 as Int
        val composerImpl = composer as r1.h0_2
        if (composerImpl.S(changed and 1, (changed and 3) != 2)) {
          // "Container" is the string passed to b0_2.l along with modifierCompanion.
          val container = b0_2.l(modifierCompanion, "Container")
          // Builds a reference to the getter of state's value rather than reading value here, so
          // the current value is not captured at this point. The reference goes to a1.v_2 with
          // padding and the resolved config.
          val valueReference = n1.j2_2(state, z0_2::class.java, "value", "getValue()Ljava/lang/Object;", 0)
          val resolved = n2_2.e(config)
          val decorated = l2.i_2.g(container, a1.v_2(valueReference, padding, resolved, 21))
          val measurePolicy = t_2.d(h2.b_2.d, true)
          val keyHash = composerImpl.T.hashCode()
          val locals = composerImpl.l()
          val materialized = h2.a_2.c(decorated, composer)
          val factory = i3.g_2.b
          composerImpl.f0()
          if (composerImpl.S) {
            composerImpl.k(factory)
          } else {
            composerImpl.p0()
          }
          r1.g_2.F(measurePolicy, i3.g_2.f, composer)
          r1.g_2.F(locals, i3.g_2.e, composer)
          r1.g_2.F(keyHash, i3.g_2.g, composer)
          r1.g_2.B(composer, i3.g_2.h)
          r1.g_2.F(materialized, i3.g_2.d, composer)
          // Unlike kinds 2 and 8, no p(true) follows here; jl.f_2.p receives composerImpl and true
          // as its last arguments.
          jl.f_2.p(0, content, composer, composerImpl, true)
        } else {
          composerImpl.V()
        }
        return Unit
      }
      10 -> {
        val item = first as z1_2?
        val function = second as Function0<*>?
        val function1 = third as Function1<*, *>?
        val function2 = fourth as Function1<*, *>?
        val composer = p1 as r1.m_2
        ta.a_2.g(item, function, function1, function2, composer, r1.g_2.H(1))
        return Unit
      }
      11 -> {
        val list = first as List<*>?
        val state = second as t0.h_2?
        val modifier = third as s_2?
        val function = fourth as Function2<*, *, *>?
        val composer = p1 as r1.m_2
        lm0.b_2.c(list, state, modifier, function, composer, r1.g_2.H(1))
        return Unit
      }
      12 -> {
        val modifier = first as s_2?
        val text = second as String?
        val otherText = third as String?
        val function = fourth as Function1<*, *>?
        val composer = p1 as r1.m_2
        ms.e_2.m(modifier, text, otherText, function, composer, r1.g_2.H(1))
        return Unit
      }
      13 -> {
        val item = first as ud0.f_2?
        val text = second as String?
        val function = third as Function1<*, *>?
        val function1 = fourth as Function1<*, *>?
        val composer = p1 as r1.m_2
        wd0.g_2.a(item, text, function, function1, composer, r1.g_2.H(1))
        return Unit
      }
      14 -> {
        val item = first as ud0.f_2?
        val list = second as List<*>?
        val function = third as Function1<*, *>?
        val function1 = fourth as Function1<*, *>?
        val composer = p1 as r1.m_2
        wd0.h_2.a(item, list, function, function1, composer, r1.g_2.H(1))
        return Unit
      }
      15 -> {
        val avatar = first as Avatar?
        val text = second as String?
        val otherText = third as String?
        val function = fourth as Function0<*>?
        val composer = p1 as r1.m_2
        // Passes 7 to H, where the other forwarding kinds pass 1.
        wp.m_2.b(avatar, text, otherText, function, composer, r1.g_2.H(7))
        return Unit
      }
      else -> return ReactHostImpl.t(
        first as ReactHostImpl?,
        second as String?,
        third as String?,
        fourth as String?,
        p1 as ap.k_2?,
        p2 as String?,
      )
    }
  }
}
