/*
 * Four lambdas that each emit one line of localized OK or Cancel text through rg_2.b; each Alt
 * variant produces the same output as its counterpart.
 */
package app.question.answer

import com.lorreria.lorreria.R
import d30.h_2
import app.dispatch8.g2_2
import app.ui2.rg_2
import r1.h0_2
import r1.m_2

val okButton: g2_2.(m_2, Int) -> Unit = { composer, changed ->
    if ((changed and 0x11) == 16 && (composer as h0_2).E()) {
        composer.V()
    } else {
        // Only the string from h_2.X differs between the four lambdas; every other argument is the
        // same constant in each.
        rg_2.b(
            h_2.X(composer, R.string.intercom_ok), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            null, null, composer, 0, 0, 262142
        )
    }
}

val cancelButton: g2_2.(m_2, Int) -> Unit = { composer, changed ->
    if ((changed and 0x11) == 16 && (composer as h0_2).E()) {
        composer.V()
    } else {
        rg_2.b(
            h_2.X(composer, R.string.intercom_cancel), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            null, null, composer, 0, 0, 262142
        )
    }
}

val cancelButtonAlt: g2_2.(m_2, Int) -> Unit = { composer, changed ->
    if ((changed and 0x11) == 16 && (composer as h0_2).E()) {
        composer.V()
    } else {
        rg_2.b(
            h_2.X(composer, R.string.intercom_cancel), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            null, null, composer, 0, 0, 262142
        )
    }
}

val okButtonAlt: g2_2.(m_2, Int) -> Unit = { composer, changed ->
    if ((changed and 0x11) == 16 && (composer as h0_2).E()) {
        composer.V()
    } else {
        rg_2.b(
            h_2.X(composer, R.string.intercom_ok), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            null, null, composer, 0, 0, 262142
        )
    }
}
