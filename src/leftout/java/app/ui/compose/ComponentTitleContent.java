/*
 * Keeps the arguments of DialogUtils.ConfirmDialog so the composer can run the dialog again
 * unchanged. invoke ignores obj2 and passes flags computed by r1.g_2.H(1).
 */
package app.ui.compose;

import ui.compose2.s_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import r1.m_2;

public final class ComponentTitleContent implements Function2 {
    public final s_2 modifier;
    public final String title;
    public final String message;
    public final String confirmLabel;
    /**
     * The type is Integer, not int, so the icon may be null and is forwarded to ConfirmDialog as
     * it is.
     */
    public final Integer iconRes;
    public final Function0 onConfirm;
    public final Function0 onDismiss;

    /**
     * The changed argument is accepted but not kept, because invoke recomputes its flags each
     * time.
     */
    public ComponentTitleContent(s_2 modifier, String title, String message, String confirmLabel, Integer iconRes,
            Function0 onConfirm, Function0 onDismiss, int changed) {
        this.modifier = modifier;
        this.title = title;
        this.message = message;
        this.confirmLabel = confirmLabel;
        this.iconRes = iconRes;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m_2 composer = (m_2) obj;
        int flags = r1.g_2.H(1);
        DialogUtils.ConfirmDialog(this.modifier, this.title, this.message, this.confirmLabel, this.iconRes,
                this.onConfirm, this.onDismiss, composer, flags);
        return Unit.INSTANCE;
    }
}
