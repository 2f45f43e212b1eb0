/*
 * Builds a decorated text field from a fixed bundle of settings each time it is invoked. It
 * optionally adds an error description and a minimum size to the modifier, and picks a brush color
 * from the palette by isError. It then wraps the slots in a FieldDecorationContent lambda and
 * hands everything to v0.r_2.c. Kind 0 also places a prefix-dependent layer after the caller's
 * modifier and uses the OutlinedFieldDefaults sizes. Kind 1 uses the FieldDefaults sizes and has
 * no such layer. In both kinds the work happens only when S returns true; otherwise V is called.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OutlinedFieldContent implements Function2 {
    /**
     * Set to 0 by the first constructor and 1 by the second, and selects the matching branch of
     * invoke.
     */
    public final int kind;
    public final h2.s_2 modifier;
    public final Function2 prefix;
    public final boolean isError;
    public final ColorPalette palette;
    public final y3.w_2 textStyle;
    public final Function1 onValueChange;
    public final boolean enabled;
    public final boolean readOnly;
    public final t3.r0_2 visualTransformation;
    public final v0.w0_2 keyboardOptions;
    public final v0.v0_2 keyboardActions;
    public final boolean singleLine;
    public final int maxLines;
    public final int minLines;
    public final y3.d0_2 interactionSource;
    public final i0.j_2 shape;
    public final Function2 labelSlot;
    public final Function2 placeholderSlot;
    public final Function2 leadingIconSlot;
    public final Function2 trailingIconSlot;
    public final Function2 supportingTextSlot;
    public final Function2 prefixSlot;
    public final o2.u0_2 colors;

    /**
     * Several parameter names differ from their fields, for example constraints goes to textStyle
     * and textStyle to visualTransformation. The assignments below are the real mapping.
     */
    public OutlinedFieldContent(h2.s_2 modifier3, Function2 function2, boolean z, ColorPalette colorPalette, y3.w_2 constraints, Function1 function1, boolean z2, boolean z3, t3.r0_2 textStyle, v0.w0_2 keyboardOptions, v0.v0_2 keyboardActions, boolean z4, int i, int i2, y3.d0_2 constraints2, i0.j_2 shapes, Function2 function22, Function2 function23, Function2 function24, Function2 function25, Function2 function26, Function2 function27, o2.u0_2 colors) {
        this.kind = 0;
        this.modifier = modifier3;
        this.prefix = function2;
        this.isError = z;
        this.palette = colorPalette;
        this.textStyle = constraints;
        this.onValueChange = function1;
        this.enabled = z2;
        this.readOnly = z3;
        this.visualTransformation = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = z4;
        this.maxLines = i;
        this.minLines = i2;
        this.interactionSource = constraints2;
        this.shape = shapes;
        this.labelSlot = function22;
        this.placeholderSlot = function23;
        this.leadingIconSlot = function24;
        this.trailingIconSlot = function25;
        this.supportingTextSlot = function26;
        this.prefixSlot = function27;
        this.colors = colors;
    }

    /**
     * Takes the same values as the first constructor, except that the prefix Function2 comes after
     * the shape in the argument list.
     */
    public OutlinedFieldContent(h2.s_2 modifier3, boolean z, ColorPalette colorPalette, y3.w_2 constraints, Function1 function1, boolean z2, boolean z3, t3.r0_2 textStyle, v0.w0_2 keyboardOptions, v0.v0_2 keyboardActions, boolean z4, int i, int i2, y3.d0_2 constraints2, i0.j_2 shapeDefinition, Function2 function2, Function2 function22, Function2 function23, Function2 function24, Function2 function25, Function2 function26, Function2 function27, o2.u0_2 colorTransform) {
        this.kind = 1;
        this.modifier = modifier3;
        this.isError = z;
        this.palette = colorPalette;
        this.textStyle = constraints;
        this.onValueChange = function1;
        this.enabled = z2;
        this.readOnly = z3;
        this.visualTransformation = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = z4;
        this.maxLines = i;
        this.minLines = i2;
        this.interactionSource = constraints2;
        this.shape = shapeDefinition;
        this.prefix = function2;
        this.labelSlot = function22;
        this.placeholderSlot = function23;
        this.leadingIconSlot = function24;
        this.trailingIconSlot = function25;
        this.supportingTextSlot = function26;
        this.prefixSlot = function27;
        this.colors = colorTransform;
    }

    @Override
    public final Object invoke(Object obj, Object obj3) {
        int i = this.kind;
        // Read once before the switch because both branches start from the caller's modifier.
        h2.s_2 modifier3 = this.modifier;
        switch(i) {
            case 0:
                r1.m_2 composer = (r1.m_2)obj;
                int intValue = (Integer)obj3;
                // skip is true unless the two low bits of the Integer equal 2. It is passed to S
                // together with the lowest bit, and S's result decides between building the field
                // and calling V. For example, 6 gives skip false and changed 0, while 3 gives skip
                // true and changed 1.
                boolean skip = (intValue & 3) != 2;
                int changed = intValue & 1;
                r1.h0_2 composerImpl = (r1.h0_2)composer;
                if (composerImpl.S(changed, skip)) {
                    // This is the base for the prefix layer, and it stays h2.p_2.d when prefix is
                    // null.
                    h2.s_2 decorated = h2.p_2.d;
                    Function2 prefixValue = this.prefix;
                    if (prefixValue != null) {
                        // Each branch opens with b0 using its own key and closes with p(false), so
                        // both paths make the same pair of calls.
                        composerImpl.b0(-1901539802);
                        Object o3 = composerImpl.P();
                        // A MergedLambda(19) is created and passed to m0 only when P returns the
                        // r1.l_2.a marker. Otherwise the object P returned is used as is.
                        if (o3 == r1.l_2.a) {
                            o3 = new MergedLambda(19);
                            composerImpl.m0(o3);
                        }
                        // The layer applies q3.r_2.b with true and that lambda, then k0.c_2.E with
                        // n1.n2_2.f(composer) as the only non-zero float. The final 13 is passed
                        // through unchanged.
                        decorated = k0.c_2.E(q3.r_2.b(decorated, true, (Function1) o3), 0.f, n1.n2_2.f(composer), 0.f, 0.f, 13);
                        composerImpl.p(false);
                    } else {
                        composerImpl.b0(-1901156115);
                        composerImpl.p(false);
                    }
                    // R joins the caller's modifier with the layer built above, with the caller's
                    // modifier first.
                    h2.s_2 withPadding = modifier3.R(decorated);
                    String errorMessage = n1.p0_2.t(composer, com.lorreria.lorreria.R.string.default_error_message);
                    float a = n1.n2_2.a;
                    boolean isErrorValue = this.isError;
                    // When isError is true, q3.r_2.b is applied with false and a b0.d1_2 that
                    // carries the localized default error message. In both cases k0.j2_2.a then
                    // applies the OutlinedFieldDefaults minimum width and height.
                    h2.s_2 paddedModifier = k0.j2_2.a(isErrorValue ? q3.r_2.b(withPadding, false, new b0.d1_2(errorMessage, 19)) : withPadding, OutlinedFieldDefaults.minWidth, OutlinedFieldDefaults.minHeight);
                    ColorPalette paletteValue = this.palette;
                    // The brush color is errorColor when isError is true and defaultColor
                    // otherwise.
                    long color = isErrorValue ? paletteValue.errorColor : paletteValue.defaultColor;
                    o2.w0_2 brush = new o2.w0_2(color);
                    y3.w_2 textStyleValue = this.textStyle;
                    boolean enabledValue = this.enabled;
                    boolean singleLineValue = this.singleLine;
                    i0.j_2 shapeValue = this.shape;
                    Function2 labelValue = this.labelSlot;
                    Function2 placeholderValue =  this.placeholderSlot;
                    Function2 leadingValue = this.leadingIconSlot;
                    Function2 trailingValue = this.trailingIconSlot;
                    Function2 supportingValue = this.supportingTextSlot;
                    Function2 prefixSlotValue = this.prefixSlot;
                    o2.u0_2 colorsValue = this.colors;
                    // All slots and the palette are wrapped into one b2.i_2 by b2.j_2.e, using
                    // this branch's own integer key. The text value, the callbacks and the
                    // keyboard settings skip this wrapper and go straight to v0.r_2.c.
                    b2.i_2 contentLambda = b2.j_2.e(674541106,
                            new FieldDecorationContent(textStyleValue, enabledValue, singleLineValue, interactionSource, shapeValue, isErrorValue, prefixValue, labelValue, placeholderValue, leadingValue, trailingValue, supportingValue, prefixSlotValue, paletteValue, colorsValue), composer);
                    // The y3.w_2 stored as textStyle is the first argument and onValueChange the
                    // second. One argument is null, and the trailing 0 and 4096 are fixed ints.
                    v0.r_2.c(textStyleValue, this.onValueChange, paddedModifier, enabledValue, readOnly, visualTransformation, keyboardOptions, keyboardActions, singleLineValue, maxLines, minLines, interactionSource, null, shapeValue, brush, contentLambda, composer, 0, 4096);
                } else {
                    // Reached only when S returns false, in which case nothing else is built on
                    // this invocation.
                    composerImpl.V();
                }
                return Unit.INSTANCE;
            // Kind 1 follows the same flow, but the caller's modifier is used directly and the
            // FieldDefaults sizes apply.
            default:
                r1.m_2 composer2 = (r1.m_2)obj;
                int intValue2 = (Integer)obj3;
                boolean skip2 = (intValue2 & 3) != 2;
                int changed2 = 1 & intValue2;
                r1.h0_2 composerImpl2 = (r1.h0_2)composer2;
                if (composerImpl2.S(changed2, skip2)) {
                    String errorMessage2 = n1.p0_2.t(composer2, com.lorreria.lorreria.R.string.default_error_message);
                    float a2 = n1.n2_2.a;
                    boolean isErrorValue2 = this.isError;
                    // There is no prefix-dependent layer here, so a non-null prefix only reaches
                    // FieldDecorationContent.
                    h2.s_2 sizedModifier = k0.j2_2.a(isErrorValue2 ? q3.r_2.b(modifier3, false, new b0.d1_2(errorMessage2, 19)) : modifier3, FieldDefaults.minWidth, FieldDefaults.minHeight);
                    ColorPalette paletteValue2 = this.palette;
                    long color2 = isErrorValue2 ? paletteValue2.errorColor : paletteValue2.defaultColor;
                    o2.w0_2 brush2 = new o2.w0_2(color2);
                    y3.w_2 textStyleValue2 = this.textStyle;
                    boolean enabledValue2 = this.enabled;
                    boolean singleLineValue2 = this.singleLine;
                    i0.j_2 shapeValue2 = this.shape;
                    b2.i_2 contentLambda2 = b2.j_2.e(-609710734,
                            new FieldDecorationContent(textStyleValue2, enabledValue2, singleLineValue2, interactionSource, shapeValue2, isErrorValue2, this.prefix, this.labelSlot, this.placeholderSlot, this.leadingIconSlot, this.trailingIconSlot, this.supportingTextSlot, this.prefixSlot, paletteValue2, this.colors), composer2);
                    v0.r_2.c(textStyleValue2, this.onValueChange, sizedModifier, enabledValue2, readOnly, visualTransformation, keyboardOptions, keyboardActions, singleLineValue2, maxLines, minLines, interactionSource, null, shapeValue2, brush2, contentLambda2, composer2, 0, 4096);
                } else {
                    composerImpl2.V();
                }
                return Unit.INSTANCE;
        }
    }
}
