/*
 * Draws a bordered chip with optional icons and a help top bar, and reads a class's annotations
 * into a header. Both composables follow the same steps. They fold the caller's changed bits into
 * a dirty mask and take the V() branch when every argument slot holds its low bit and E() is true.
 * Otherwise they emit their content. Last, they register a restart lambda. readKotlinMetadata
 * feeds each declared annotation to a visitor, then checks the collected kind, d field and version
 * before it builds the header.
 */
package app.ui.compose

import com.lorreria.lorreria.R

import ui.compose2.s_2

import hi0.x_2

import app.dispatch8.d2_2
import app.dispatch8.h2_2

import app.ui2.ah_2
import app.ui2.gd_2
import app.ui2.p8_2
import app.ui2.rg_2

import r1.h0_2
import r1.m_2

fun ChipWithIcons(
  modifier: s_2,
  text: String,
  borderColor: Long,
  contentColor: Long,
  leadingIcon: dh0.l_2?,
  trailingIcon: dh0.l_2?,
  composer: m_2,
  changed: Int
) {
  val composerImpl = composer as h0_2
  composerImpl.d0(-1728859823)
  // Each argument owns a three-bit slot in dirty: modifier bits 1–3, text 4–6, borderColor 7–9,
  // contentColor 10–12, leadingIcon 13–15 and trailingIcon 16–18. A slot the caller left empty
  // gets the higher value when the composer call returns true and the lower one otherwise.
  var dirty = if ((changed and 6) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed
  if ((changed and 0x30) == 0) {
    dirty = dirty or (if (composerImpl.f(text)) 32 else 16)
  }
  if ((changed and 0x180) == 0) {
    dirty = dirty or (if (composerImpl.e(borderColor)) 256 else 128)
  }
  if ((changed and 0xC00) == 0) {
    dirty = dirty or (if (composerImpl.e(contentColor)) 2048 else 1024)
  }
  if ((changed and 0x6000) == 0) {
    dirty = dirty or (if (composerImpl.h(leadingIcon)) 16384 else 8192)
  }
  if ((changed and 0x30000) == 0) {
    dirty = dirty or (if (composerImpl.h(trailingIcon)) 131072 else 65536)
  }
  // 0x12493 keeps bit 0 and the lowest bit of all six slots. The result equals 74898 only when bit
  // 0 is clear and every slot has that bit set, for example when all slots hold 2. Only then, and
  // only if E() is true, does V() replace the body.
  if ((dirty and 0x12493) == 74898 && composerImpl.E()) {
    composerImpl.V()
  } else {
    composerImpl.X()
    if ((changed and 1) != 0 && !composerImpl.B()) {
      composerImpl.V()
    }
    composerImpl.q()
    composerImpl.b0(-474718694)
    val shapes = composerImpl.j(yf0.l_2.a) as gd_2
    composerImpl.p(false)
    val bordered = l2.i_2.c(b0.p_2.g(modifier, 1, borderColor, shapes.b), t0.i_2.a(2))
    // The same 8 is used both for the outer padding and for the gap between the row's children.
    val spacing = 8f
    val padded = k0.c_2.A(bordered, spacing)
    val verticalAlignment = h2.b_2.V
    val rowMeasurePolicy = d2_2.a(k0.m_2.g(spacing), verticalAlignment, composerImpl, 54)
    val compositeKeyHash = composerImpl.T.hashCode()
    val localMap = composerImpl.l()
    val materialized = h2.a_2.c(padded, composerImpl)
    val nodeFactory = i3.g_2.b
    composerImpl.f0()
    // Branches on S between k(nodeFactory) and p0(). The F and B calls that follow then apply the
    // row policy, locals, key hash and materialized modifier in a fixed order.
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
    composerImpl.b0(581650665)
    val rowScope = h2_2.a
    if (leadingIcon != null) {
      // Shifting right by 9 moves the leadingIcon slot from bits 13–15 to bits 4–6, the icon's
      // second slot. The 6 fills its first slot, the row scope.
      leadingIcon.e(rowScope, composerImpl, 6 or ((dirty shr 9) and 0x70))
    }
    composerImpl.p(false)
    val textModifier = rowScope.a(h2.p_2.d, 1.0f, false)
    composerImpl.b0(-989585502)
    val typography = composerImpl.j(yf0.n.a) as yf0.m_2
    composerImpl.p(false)
    // (dirty shr 3) and 0x38e moves text from bits 4–6 to bits 1–3 and contentColor from bits
    // 10–12 to bits 7–9. These are the first and third argument slots of this call.
    rg_2.b(text, textModifier, contentColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, typography.d, composerImpl, (dirty shr 3) and 0x38e, 24960, 110584)
    composerImpl.b0(581663175)
    if (trailingIcon != null) {
      // Shifting right by 12 brings the trailingIcon slot down from bits 16–18 to bits 4–6, the
      // same way as the leading icon.
      trailingIcon.e(rowScope, composerImpl, 6 or ((dirty shr 12) and 0x70))
    }
    composerImpl.p(false)
    composerImpl.p(true)
  }
  // Restarts with the same arguments on recomposition.
  val composerScope = composerImpl.t()
  if (composerScope != null) {
    // The restart receives the original changed, not dirty, so the slots are worked out again on
    // the next run.
    composerScope.d = p8_2(modifier, text, borderColor, contentColor, leadingIcon, trailingIcon, changed)
  }
}

fun HelpTopBar(
  onBackClick: () -> Unit,
  onSearchClick: () -> Unit,
  navigationIconRes: Int,
  title: vf0.d_2?,
  composer: m_2,
  changed: Int,
  defaults: Int
) {
  val composerImpl = composer as h0_2
  composerImpl.d0(644687815)
  // The onBackClick and navigationIconRes slots are always checked and ORed over changed, whatever
  // the caller set. onSearchClick is checked only when its slot is empty.
  var dirty = changed or (if (composerImpl.h(onBackClick)) 4 else 2)
  if ((changed and 0x30) == 0) {
    dirty = dirty or (if (composerImpl.h(onSearchClick)) 32 else 16)
  }
  dirty = dirty or (if (composerImpl.d(navigationIconRes)) 256 else 128)
  var currentTitle = title
  // Bit 8 of defaults means title was omitted. Its slot, bits 10–12, then holds 1024, and it is
  // cleared below once the default applies.
  val titleBits = if ((defaults and 8) == 0) {
    if (composerImpl.f(title)) 2048 else 1024
  } else {
    1024
  }
  dirty = dirty or titleBits
  // 0x493 keeps bit 0 plus the low bit of the four slots. 1170 = 2 + 16 + 128 + 1024, so every
  // slot must have that bit set and bit 0 must be clear.
  if ((dirty and 0x493) == 1170 && composerImpl.E()) {
    composerImpl.V()
  } else {
    composerImpl.X()
    if ((changed and 1) != 0 && !composerImpl.B()) {
      composerImpl.V()
      if ((defaults and 8) != 0) {
        dirty = dirty and 0x1C00.inv()
      }
    } else if ((defaults and 8) != 0) {
      // With title defaulted, a string resource supplies it, and the title slot bits (0x1C00) are
      // cleared.
      currentTitle = vf0.c_2(R.string.intercom_get_help)
      dirty = dirty and 0x1C00.inv()
    }
    composerImpl.q()
    composerImpl.b0(159743073)
    val colorsLocal = yf0.g_2.a
    val backgroundColors = composerImpl.j(colorsLocal) as yf0.f_2
    composerImpl.p(false)
    val bg = backgroundColors.e
    composerImpl.b0(159743073)
    val content = composerImpl.j(colorsLocal) as yf0.f_2
    composerImpl.p(false)
    val contentColor = content.f
    // (dirty shl 15) and 0x70000 moves onBackClick from bits 1–3 to bits 16–18. (dirty shl 12) and
    // 0x380000 moves navigationIconRes from bits 7–9 to bits 19–21. These are the sixth and
    // seventh argument slots of this call.
    ul0.d_2.g(
      null, currentTitle!!.a(composerImpl), null, null, null, onBackClick, navigationIconRes, false, bg, contentColor, 0L, null,
      b2.j_2.e(736282477, ff0.m_2(onSearchClick, contentColor, 3), composerImpl),
      composerImpl,
      ((dirty shl 15) and 0x70000) or ((dirty shl 12) and 0x380000), 384, 3229
    )
  }
  // Restarts with the same arguments on recomposition.
  val updater = composerImpl.t()
  if (updater != null) {
    updater.d = ah_2(onBackClick, onSearchClick, navigationIconRes, currentTitle, changed, defaults)
  }
}

// Reads the class header from the annotations of the given class; null when none is usable.
fun readKotlinMetadata(klass: Class<*>): yh0.b_2? {
  // Every field the header is built from starts out cleared before any annotation is read.
  val metadataVisitor = ri0.d_2()
  metadataVisitor.d = null
  metadataVisitor.e = null
  metadataVisitor.i = 0
  metadataVisitor.v = null
  metadataVisitor.w = null
  metadataVisitor.x = null
  metadataVisitor.y = null
  metadataVisitor.S = null

  for (annotation in klass.declaredAnnotations) {
    val annotationClass = lm0.b_2.D(lm0.b_2.A(annotation))
    val classId = zh0.c_2.a(annotationClass)
    val fqName = classId.a()
    // Two annotation names get their own visitors. Any other annotation sets the kind from table U
    // only while T is false and no kind has been found yet, so the first match wins.
    val modeSpecificVisitor: qi0.l_2? = if (fqName == x_2.a) {
      ok0.b_2(metadataVisitor)
    } else if (fqName == x_2.o) {
      la.c_2(16, metadataVisitor)
    } else if (!ri0.d_2.T && metadataVisitor.y == null) {
      val kind = ri0.d_2.U[classId] as ri0.a_2?
      if (kind != null) {
        metadataVisitor.y = kind
        km.h_2(metadataVisitor)
      } else {
        null
      }
    } else {
      null
    }
    if (modeSpecificVisitor != null) {
      we.b_2.l(modeSpecificVisitor, annotation, annotationClass)
    }
  }

  val currentVersion = ui0.f_2.g
  val header: pl0.m_2? = run {
    // Without a kind or a d value there is nothing to build, so the result is null.
    if (metadataVisitor.y == null || metadataVisitor.d == null) {
      return@run null
    }
    // Bit 8 of i is passed as the version's flag.
    val version = ui0.f_2(metadataVisitor.d, (metadataVisitor.i and 8) != 0)
    // If b(currentVersion) is false, v moves into x and v is cleared, and a header is still built.
    // If it is true, the CLASS, FILE_FACADE and MULTIFILE_CLASS_PART kinds yield null when v is
    // missing.
    if (!version.b(currentVersion)) {
      metadataVisitor.x = metadataVisitor.v
      metadataVisitor.v = null
    } else {
      val kind = metadataVisitor.y
      if ((kind == ri0.a_2.CLASS || kind == ri0.a_2.FILE_FACADE || kind == ri0.a_2.MULTIFILE_CLASS_PART) &&
          metadataVisitor.v == null) {
        return@run null
      }
    }
    val strings = metadataVisitor.S
    if (strings != null) {
      wi0.a_2.a(strings)
    }
    pl0.m_2(
      metadataVisitor.y,
      version,
      metadataVisitor.v,
      metadataVisitor.x,
      metadataVisitor.w,
      metadataVisitor.e,
      metadataVisitor.i
    )
  }

  return if (header != null) yh0.b_2(klass, header) else null
}
