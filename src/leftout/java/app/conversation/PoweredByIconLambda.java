/*
 * Captures every argument of PoweredByDefaults.PoweredByContent so the call can be made later.
 * invoke casts its first argument to the composer, copies the fields into locals and forwards
 * them, then returns Unit. The second invocation argument is never read, so the stored flag words
 * alone decide how the call is made.
 */
package app.conversation;

import app.runtime.Composer2;
import app.runtime.ComposerKt;
import io.intercom.android.sdk.models.PoweredBy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ui.compose2.Modifier3;

public final class PoweredByIconLambda implements Function2 {
    public final String text;
    public final PoweredBy.PoweredByIconType iconType;
    public final Function0 onClick;
    public final Modifier3 modifier;
    /**
     * color and backgroundColor are long values passed straight through to PoweredByContent;
     * nothing here reads or changes them.
     */
    public final long color;
    public final long backgroundColor;
    public final int changedFlags;
    public final int defaultFlags;


    public PoweredByIconLambda(String text, PoweredBy.PoweredByIconType iconType, Function0 onClick, Modifier3 modifier, long color, long backgroundColor, int changedFlags, int defaultFlags) {
        this.text = text;
        this.iconType = iconType;
        this.onClick = onClick;
        this.modifier = modifier;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        String text = this.text;
        PoweredBy.PoweredByIconType iconType = this.iconType;
        Function0 onClick = this.onClick;
        Modifier3 modifier = this.modifier;
        long color = this.color;
        long backgroundColor = this.backgroundColor;
        // changedFlags gains bit 0 before updateChangedFlags, while defaultFlags is forwarded
        // exactly as captured at construction.
        PoweredByDefaults.PoweredByContent(text, iconType, onClick, modifier, color, backgroundColor, (Composer2)p1, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
