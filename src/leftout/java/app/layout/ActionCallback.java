/*
 * A Function1 whose behaviour depends on variant. Variant 0, built from MeasuredItemParams, places
 * measured items through a ListMeasureCallback while the DrawScope is marked active. Variant 1,
 * built from a Context and ResolveInfo, launches that target through TargetLauncher and then
 * closes the dialog. The shared Object fields hold different types in each variant, and each path
 * casts them back.
 */
package app.layout;

import android.content.Context;
import android.content.pm.ResolveInfo;

import app.bridge4.TextRange;
import app.dialog.DialogScope;
import app.lambdas2.SelectionMode;
import app.placement.DrawScope;
import app.share.TargetLauncher;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function1 {
    public final int variant;
    public final Object context;
    public final Object target;
    public final boolean enabled;
    public final long flags;
    public final Object label;

    /**
     * For variant 0, enabled carries reverseLayout, flags carries the size, which becomes the
     * placement offset, and label carries the SelectionMode.
     */
    public ActionCallback(MeasuredItemParams itemParams, ArrayList children, boolean reverseLayout, long size, SelectionMode measureFactory) {
        this.variant = 0;
        this.context = itemParams;
        this.target = children;
        this.enabled = reverseLayout;
        this.flags = size;
        this.label = measureFactory;
    }

    public ActionCallback(Context context, ResolveInfo target, boolean enabled, CharSequence label, long flags) {
        this.variant = 1;
        this.context = context;
        this.target = target;
        this.enabled = enabled;
        this.label = label;
        this.flags = flags;
    }

    private final Unit placeItems(DrawScope drawScope) {
        ListMeasureCallback listMeasureCallback = new ListMeasureCallback((ArrayList) this.target, this.enabled, this.flags, (SelectionMode) this.label);
        // active is true only while the placement runs; afterwards the owner's placementState
        // value is read.
        drawScope.active = true;
        listMeasureCallback.invoke(drawScope);
        drawScope.active = false;
        ((MeasuredItemParams) this.context).owner.placementState.getValue();
        return Unit.INSTANCE;
    }

    private final Unit launchTarget(DialogScope dialogScope) {
        TargetLauncher.INSTANCE.launch((Context) this.context, (ResolveInfo) this.target, Boolean.valueOf(this.enabled), (CharSequence) this.label, new TextRange(this.flags));
        dialogScope.close();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any variant other than 0 takes the launch path. The argument must be a DrawScope or a
        // DialogScope to match its variant, or the cast fails.
        switch (this.variant) {
            case 0:
                return placeItems((DrawScope) obj);
            default:
                return launchTarget((DialogScope) obj);
        }
    }
}
