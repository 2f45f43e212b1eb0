/*
 * Shows an in-app error row and decides whether an in-app message can be displayed in its host
 * view. ErrorMessagesText joins the given messages into one line beside a 16-sized icon. It goes
 * through the same dirty-mask, node-setup and restart steps as the other composables.
 * hideIfLegacyHost asks isLegacyHost and, on true, hides the view. cleanChain is left to
 * subclasses.
 */
package app.ui.compose

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.w0_2

import ui.compose2.s_2

import javax.net.ssl.SSLPeerUnverifiedException

import app.dispatch8.d2_2
import app.dispatch8.j2_2

import app.ui2.n7_2
import app.ui2.rg_2

import r1.h0_2
import r1.m_2

import app.injector.w_2

public abstract class InAppMessageView {

  public companion object {

    @JvmStatic
    public fun ErrorMessagesText(
      modifier: s_2?,
      errorMessages: List<vf0.d_2>,
      composer: m_2,
      changed: Int,
      defaults: Int
    ) {
      val composerImpl = composer as h0_2
      composerImpl.d0(-1308212592)
      // Bit 1 of defaults means modifier was omitted. Its slot is then forced to 6, and the
      // modifier is replaced by the companion value below.
      val modifierDefault = defaults and 1
      var currentModifier = modifier
      val mask = if (modifierDefault != 0) {
        changed or 6
      } else if ((changed and 6) == 0) {
        changed or (if (composerImpl.f(modifier)) 4 else 2)
      } else {
        changed
      }

      // 0x13 keeps bit 0 and the low bit of both slots. 18 = 2 + 16 means both slots have that bit
      // set and bit 0 is clear. Only then, with E() true, does V() replace the body.
      if (((mask or (if (composerImpl.h(errorMessages)) 32 else 16)) and 0x13) == 18 && composerImpl.E()) {
        composerImpl.V()
      } else {
        val companion = h2.p_2.d
        if (modifierDefault != 0) {
          currentModifier = companion
        }
        val fillWidth = j2_2.e(currentModifier, 1.0f)
        val verticalPadding = 4f
        val padded = k0.c_2.E(fillWidth, 0.0f, verticalPadding, 0.0f, verticalPadding, 5)
        val verticalAlignment = h2.b_2.V
        val rowMeasurePolicy = d2_2.a(k0.m_2.a, verticalAlignment, composerImpl, 48)
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = h2.a_2.c(padded, composerImpl)
        val nodeFactory = i3.g_2.b
        composerImpl.f0()
        if (composerImpl.S) {
          composerImpl.k(nodeFactory)
        } else {
          composerImpl.p0()
        }
        r1.g_2.F(rowMeasurePolicy, i3.g_2.f, composerImpl)
        r1.g_2.F(localMap, i3.g_2.e, composerImpl)
        r1.g_2.F(compositeKeyHash, i3.g_2.g, composerImpl)
        r1.g_2.B(composerImpl, i3.g_2.h)
        r1.g_2.F(materialized, i3.g_2.d, composerImpl)
        val iconModifier = j2_2.t(companion, 16)
        val icon = d10.a_2.q0(2131231057, composerImpl, 0)
        composerImpl.b0(159743073)
        val iconColors = composerImpl.j(yf0.g_2.a) as yf0.f_2
        composerImpl.p(false)
        n7_2.a(icon, null, iconModifier, iconColors.H, composerImpl, 440, 0)
        val builder = StringBuilder()
        composerImpl.b0(-1467578667)
        // Messages are joined with ". " and no trailing separator. For example, ["A", "B"] gives
        // "A. B", and an empty list gives an empty string.
        errorMessages.forEachIndexed { index, message ->
          builder.append(message.a(composerImpl))
          if (index != errorMessages.size - 1) {
            builder.append(". ")
          }
        }
        composerImpl.p(false)
        val messageText = builder.toString()
        val textModifier = k0.c_2.E(j2_2.e(companion, 1.0f), verticalPadding, 0.0f, 0.0f, 0.0f, 14)
        composerImpl.b0(159743073)
        val textColors = composerImpl.j(yf0.g_2.a) as yf0.f_2
        composerImpl.p(false)
        val textColor = textColors.H
        composerImpl.b0(-989585502)
        val typography = composerImpl.j(yf0.n.a) as yf0.m_2
        composerImpl.p(false)
        rg_2.b(messageText, textModifier, textColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, typography.d, composerImpl, 48, 24960, 110584)
        composerImpl.p(true)
      }
      // Restarts with the same arguments on recomposition.
      val scope = composerImpl.t()
      if (scope != null) {
        // The restart gets currentModifier, which already holds the default when bit 1 of defaults
        // is set, together with the original changed and defaults.
        scope.d = n80.r_2(currentModifier, errorMessages, changed, defaults, 3)
      }
    }

    @JvmStatic
    public fun hideIfLegacyHost(view: ComposeView?): Boolean =
        if (isLegacyHost(view)) {
          // 8 is View.GONE, so the hidden view also takes up no layout space.
          view?.visibility = 8
          true
        } else {
          false
        }

    // A missing view, a missing owner value or any failure counts as a legacy host; the latter two are reported.
    @JvmStatic
    public fun isLegacyHost(view: ComposeView?): Boolean {
      if (view == null) {
        return true
      }
      return try {
        val lifecycleOwner = w0_2.e(view)
        val isLegacy = lifecycleOwner?.p() == null
        if (isLegacy) {
          w_2.a().h().receivedInAppOnLegacyActivity()
        }
        isLegacy
      } catch (e: Exception) {
        w_2.a().h().receivedInAppOnLegacyActivity()
        true
      }
    }
  }

  /**
   * Implementations return a chain for hostname and, as declared, may throw
   * SSLPeerUnverifiedException.
   */
  @Throws(SSLPeerUnverifiedException::class)
  public abstract fun cleanChain(hostname: String, chain: List<*>): List<*>
}
