/*
 * One class serves three composable calls, and kind selects which. Kind 0 replays
 * ComposableBlocks.ButtonBlock, kind 1 DatePickerLayouts.PickerContent, and kind 2 pd0.i0_2.b.
 * Each constructor writes its arguments into the shared untyped fields in its own layout, and the
 * matching switch branch casts them back, so a constructor and its branch must be changed
 * together. Every branch needs a non-null Integer as its second argument, forces the low bit of
 * flags on before H, and passes extraFlags unchanged.
 */
package app.ui2;

import io.intercom.android.sdk.models.Part;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda implements Function2 {

    /**
     * The Part constructor sets 2 and the DatePickerModel constructor sets 1, so declaration order
     * differs from kind order. Any value other than 0 or 1 reaches the default branch, which
     * serves kind 2.
     */
    public final int kind;
    public final Object subject;
    public final Object state;
    public final Object label;
    public final Object payload;
    public final Object callback;
    public final h2.s_2 modifier;
    /**
     * Passed to all three calls.
     */
    public final boolean enabled;
    public final Object target;
    public final int flags;
    public final int extraFlags;

    /**
     * Kind 0 layout: target is the click Function0, subject the o2.u0_2, state the ButtonStyle,
     * label the shape, payload the padding and callback the content lambda.
     */
    public DispatchLambda(Function0 function0, h2.s_2 modifier3, boolean z, o2.u0_2 painterModifier, ButtonStyle buttonStyle, b0.x_2 shape, k0.u1_2 contentPadding, b2.i_2 content, int i, int i2) {
        this.kind = 0;
        this.target = function0;
        this.modifier = modifier3;
        this.enabled = z;
        this.subject = painterModifier;
        this.state = buttonStyle;
        this.label = shape;
        this.payload = contentPadding;
        this.callback = content;
        this.flags = i;
        this.extraFlags = i2;
    }

    /**
     * Kind 2 layout: subject is the Part, state the block, label the text, payload the kd0.g2_2,
     * callback the Function1 and target the Function0.
     */
    public DispatchLambda(Part message, kd0.i1_2 block, h2.s_2 modifier, String text, kd0.g2_2 font, Function1 callback, boolean enabled, Function0 onCancel, int flags, int extraFlags) {
        this.kind = 2;
        this.subject = message;
        this.state = block;
        this.modifier = modifier;
        this.label = text;
        this.payload = font;
        this.callback = callback;
        this.enabled = enabled;
        this.target = onCancel;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    /**
     * Kind 1 layout: target is the DatePickerModel, subject the config, state the context, label
     * and payload the two Function2 slots, and callback the m2.z_2.
     */
    public DispatchLambda(DatePickerModel target, h2.s_2 modifier3, DatePickerConfig config, DatePickerContext datePickerContext, Function2 function2, Function2 function22, boolean z, m2.z_2 spec, int i, int i2) {
        this.kind = 1;
        this.target = target;
        this.modifier = modifier3;
        this.subject = config;
        this.state = datePickerContext;
        this.label = function2;
        this.payload = function22;
        this.enabled = z;
        this.callback = spec;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // If a branch's casts do not match its constructor's layout, ClassCastException is thrown
        // here rather than at construction.
        switch(this.kind) {
            case 0:
                Function0 onClick = (Function0) this.target;
                o2.u0_2 colors = (o2.u0_2) this.subject;
                ButtonStyle effect = (ButtonStyle) this.state;
                b0.x_2 shape = (b0.x_2) this.label;
                k0.u1_2 contentPadding = (k0.u1_2) this.payload;
                b2.i_2 lambdaContent = (b2.i_2) this.callback;
                r1.m_2 composer = (r1.m_2) obj;
                ((Integer) obj2).intValue();
                int changed = r1.g_2.H(flags | 1);
                ComposableBlocks.ButtonBlock(onClick, this.modifier, enabled, colors, effect, shape, contentPadding, lambdaContent, composer, changed, extraFlags);
                return Unit.INSTANCE;
            case 1:
                DatePickerModel pickerModel = (DatePickerModel) this.target;
                DatePickerConfig config = (DatePickerConfig) this.subject;
                DatePickerContext context = (DatePickerContext) this.state;
                Function2 function2 = (Function2) this.label;
                Function2 function3 = (Function2) this.payload;
                m2.z_2 spec = (m2.z_2) this.callback;
                r1.m_2 composer1 = (r1.m_2) obj;
                ((Integer) obj2).intValue();
                int changed1 = r1.g_2.H(this.flags | 1);
                DatePickerLayouts.PickerContent(pickerModel, this.modifier, config, context, function2, function3, this.enabled, spec, composer1, changed1, this.extraFlags);
                return Unit.INSTANCE;
            default:
                Part message = (Part) this.subject;
                kd0.i1_2 block = (kd0.i1_2) this.state;
                // label still holds the text argument and payload the kd0.g2_2 argument, only
                // under different local names. They are passed as the fourth and fifth arguments
                // of pd0.i0_2.b.
                String contentDescription = (String) this.label;
                kd0.g2_2 image = (kd0.g2_2) this.payload;
                Function1 onLinkClick = (Function1) this.callback;
                Function0 onCancel = (Function0) this.target;
                r1.m_2 composer2 = (r1.m_2) obj;
                ((Integer) obj2).intValue();
                int changed2 = r1.g_2.H(this.flags | 1);
                pd0.i0_2.b(message, block, this.modifier, contentDescription, image, onLinkClick, this.enabled, onCancel, composer2, changed2, this.extraFlags);
                return Unit.INSTANCE;
        }
    }
}
