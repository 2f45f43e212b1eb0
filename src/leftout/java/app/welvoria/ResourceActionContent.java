/*
 * Wraps StringResourceKt.ClickableContent with a click callback that is remembered across
 * recompositions. The callback is a ResourceActionCallback built from the click and dismiss
 * functions, the resources, the store and the z0_2 state. It is rebuilt whenever the composer
 * reports that any of those inputs changed.
 */
package app.welvoria;

import android.content.res.Resources;

import components.StringResourceKt;

import conversation.ConversationStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import r1.Composer;
import r1.ComposerImpl;
import r1.z0_2;

import render.ResourceActionCallback;

public final class ResourceActionContent implements Function2 {
    public final boolean visible;
    public final boolean enabled;
    public final boolean selected;
    public final t0.a_2 contentStyle;
    public final z0_2 state;
    public final Function1 onClick;
    public final Resources resources;
    public final ConversationStore scope;
    public final Function1 onDismiss;

    public ResourceActionContent(boolean visible, boolean enabled, boolean selected, t0.a_2 contentStyle, z0_2 state, Function1 onClick, Resources resources, ConversationStore scope, Function1 onDismiss) {
        this.visible = visible;
        this.enabled = enabled;
        this.selected = selected;
        this.contentStyle = contentStyle;
        this.state = state;
        this.onClick = onClick;
        this.resources = resources;
        this.scope = scope;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        if ((((Number) o1).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.b0(201032765);
        z0_2 state = this.state;
        // The single | keeps every changed and changedInstance call running, so each input is
        // still compared and recorded after an earlier one has reported a change.
        boolean invalidated = composer2.changed(state) | composer2.changed(this.onClick) | composer2.changedInstance(this.resources);
        ConversationStore scope = this.scope;
        boolean invalid = invalidated | composer2.changedInstance(scope) | composer2.changed(this.onDismiss);
        // The click callback is rebuilt only when one of its inputs changed.
        Object cached = composer2.P();
        // On first composition the slot holds the r1.l_2.a marker, so a callback is always built
        // then.
        if (invalid || cached == r1.l_2.a) {
            ResourceActionCallback resourceActionCallback = new ResourceActionCallback(this.onClick, this.resources, scope, this.onDismiss, state, 2);
            composer2.m0(resourceActionCallback);
            cached = resourceActionCallback;
        }
        Function0 callback = (Function0) cached;
        composer2.p(false);
        // visible, enabled, selected and contentStyle go straight to ClickableContent, so changing
        // them never rebuilds the callback.
        StringResourceKt.ClickableContent(this.visible, this.enabled, this.selected, this.contentStyle, callback, composer, 0);
        return Unit.INSTANCE;
    }
}
