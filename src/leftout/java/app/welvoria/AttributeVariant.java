/*
 * Five shared Function2 singletons whose variant chooses what to draw with the given composer.
 * Variant 0 shows a text read from a string resource. Variants 1 to 4 each call
 * IconResources.Render with padding 8 around the default column layout policy and a sample
 * FieldState. That FieldState wraps a fixed Attribute with a two-item options list and the string
 * "123". Across the four samples, two settings vary independently, so together they cover every
 * combination, as traced at each branch. Every branch first checks the changed mask and skips when
 * allowed.
 */
package app.welvoria;

import conversation.state.FieldState;
import io.intercom.android.sdk.models.Attribute;
import kotlin.Unit;
import kotlin.collections.b0_2;
import kotlin.jvm.functions.Function2;
import widgets.IconResources;
import ui.compose2.ColumnLayoutPolicy;
import app.dispatch8.PaddingKt;
import runtime.Composer2;
import runtime.ComposerImpl;
import app.ui2.TextDisplay;
import resources.StringResourceKt;

public final class AttributeVariant implements Function2 {
    public static final AttributeVariant FIRST_VARIANT = new AttributeVariant(0);
    public static final AttributeVariant SECOND_VARIANT = new AttributeVariant(1);

    public static final AttributeVariant THIRD_VARIANT = new AttributeVariant(2);
    public static final AttributeVariant FOURTH_VARIANT = new AttributeVariant(3);

    public static final AttributeVariant FIFTH_VARIANT = new AttributeVariant(4);

    public final int variant;

    public AttributeVariant(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        // Created once before the switch; only variants 1 to 4 use it, as the base for the
        // padding.
        ColumnLayoutPolicy layoutPolicy = ColumnLayoutPolicy.DEFAULT;

        switch (variant) {
            case 0:
                Composer2 composer = (Composer2) obj;
                // Skips only when the low two bits of the mask equal 2 and the composer reports
                // isSkipping. For example, mask 6 has low bits 2 and may skip, while mask 7 has
                // low bits 3 and always draws.
                if ((((Number) obj2).intValue() & 3) == 2 && ((ComposerImpl) composer).isSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    TextDisplay.Display(
                            StringResourceKt.stringResource(composer, com.lorreria.lorreria.R.string.intercom_choose_one),
                            null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                }
                return Unit.INSTANCE;

            case 1:
                Composer2 composer2 = (Composer2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((ComposerImpl) composer2).isSkipping()) {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                } else {
                    // Sample whose Attribute has its boolean false, null where variant 2 passes
                    // the first option, and 208 in its int slot; the FieldState flag is false.
                    IconResources.Render(
                            PaddingKt.padding(layoutPolicy, 8),
                            new FieldState(
                                    new Attribute("", "Name", "string", false, null,
                                            b0_2.k(new String[]{"Android", "iOS"}), null, null, 208, null),
                                    "123", false
                            ),
                            false, false, null, composer2, 6, 28);
                }
                return Unit.INSTANCE;

            case 2:
                Composer2 composer3 = (Composer2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((ComposerImpl) composer3).isSkipping()) {
                    ((ComposerImpl) composer3).skipToGroupEnd();
                } else {
                    // Same as variant 1, except the Attribute boolean is true, the first option is
                    // filled in and the int slot is 80; the FieldState flag is still false.
                    IconResources.Render(
                            PaddingKt.padding(layoutPolicy, 8),
                            new FieldState(
                                    new Attribute("", "Name", "string", true, null,
                                            b0_2.k(new String[]{"Android", "iOS"}), null, "Android", 80, null),
                                    "123", false
                            ),
                            false, false, null, composer3, 6, 28);
                }
                return Unit.INSTANCE;

            case 3:
                Composer2 composer4 = (Composer2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((ComposerImpl) composer4).isSkipping()) {
                    ((ComposerImpl) composer4).skipToGroupEnd();
                } else {
                    // Variant 1's Attribute with the FieldState flag flipped to true.
                    IconResources.Render(
                            PaddingKt.padding(layoutPolicy, 8),
                            new FieldState(
                                    new Attribute("", "Name", "string", false, null,
                                            b0_2.k(new String[]{"Android", "iOS"}), null, null, 208, null),
                                    "123", true
                            ),
                            false, false, null, composer4, 6, 28);
                }
                return Unit.INSTANCE;

            default:
                Composer2 composer5 = (Composer2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((ComposerImpl) composer5).isSkipping()) {
                    ((ComposerImpl) composer5).skipToGroupEnd();
                } else {
                    // Variant 2's Attribute with the FieldState flag true; any variant value
                    // outside 0 to 3 also lands here.
                    IconResources.Render(
                            PaddingKt.padding(layoutPolicy, 8),
                            new FieldState(
                                    new Attribute("", "Name", "string", true, null,
                                            b0_2.k(new String[]{"Android", "iOS"}), null, "Android", 80, null),
                                    "123", true
                            ),
                            false, false, null, composer5, 6, 28);
                }
                return Unit.INSTANCE;
        }
    }
}
