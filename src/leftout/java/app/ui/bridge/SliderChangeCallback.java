/*
 * Reacts to a slider value or a drag offset, chosen by the selector. Selectors 0 and 1 clamp the
 * incoming Float into the stored range, store it in the animation holder and dispatch a
 * SliderValueChangedEvent with the clamped value. Selector 2 toggles the holder between 1.0 and
 * 2.5 and writes the resulting offset into a state. The second constructor always yields selector
 * 2 and stores an AnimationState where the others keep an event delegate.
 */
package app.ui.bridge;

import app.gallery.ContentRenderer;
import app.ui2.ContentSlot2;
import attachments.AttachmentComposables;
import events.EventDelegate;
import expo.modules.ui.SliderValueChangedEvent;
import geometry.Timestamp;
import math.MathUtils;
import runtime.AnimationState;
import runtime.MutableState2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SliderChangeCallback implements Function1 {
    public final int selector;
    public final float minValue;
    public final float maxValue;
    public final Object valueState;
    public final AnimationState valueHolder;
    public final Object callbacks;
    /**
     * Used for selectors 0 and 1; valueState must be a MutableState2 for 0 and a ContentSlot2 for
     * 1, or the casts in invoke fail.
     */
    public SliderChangeCallback(float minValue, float maxValue, Object valueState, AnimationState valueHolder, EventDelegate callbacks, int selector) {
        this.selector = selector;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.valueState = valueState;
        this.valueHolder = valueHolder;
        this.callbacks = callbacks;
    }

    public SliderChangeCallback(float minValue, float maxValue, MutableState2 valueState, AnimationState valueHolder, AnimationState callbacks) {
        this.selector = 2;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.valueHolder = valueHolder;
        this.valueState = valueState;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object value) {
        switch (selector) {
            case 0: {
                    MutableState2 valueState = (MutableState2) this.valueState;
                    EventDelegate callbacks = (EventDelegate) this.callbacks;
                    // For a range of 0 to 1, an incoming 1.5 is stored and reported as 1.0.
                    float clamped = MathUtils.coerce((Float) value, this.minValue, this.maxValue);
                    // The state is marked true before the new value is stored and the event is
                    // sent.
                    valueState.setValue(Boolean.TRUE);
                    this.valueHolder.setFloatValue(clamped);
                    callbacks.getValue(BlockComposables.properties[0]).dispatch(new SliderValueChangedEvent(clamped));
                    return Unit.INSTANCE;
                }
            case 1: {
                    ContentSlot2 valueState = (ContentSlot2) this.valueState;
                    EventDelegate callbacks = (EventDelegate) this.callbacks;
                    float clamped = MathUtils.coerce((Float) value, this.minValue, this.maxValue);
                    this.valueHolder.setFloatValue(clamped);
                    // Here the slot is updated after the holder, with the same clamped value.
                    valueState.update(clamped);
                    callbacks.getValue(SliderBinding.properties[0]).dispatch(new SliderValueChangedEvent(clamped));
                    return Unit.INSTANCE;
                }
            default: {
                    MutableState2 valueState = (MutableState2) this.valueState;
                    AnimationState scaleState = (AnimationState) this.callbacks;
                    Timestamp offset = (Timestamp) value;
                    AnimationState valueHolder = this.valueHolder;
                    // A value above 1.0 means the zoom is active. Starting from 1.0, the first
                    // call sets 2.5 and an offset, and the next call resets to 1.0 with a zero
                    // offset.
                    if (valueHolder.getFloatValue() > 1.0F) {
                        valueHolder.setFloatValue(1.0F);
                        AttachmentComposables.update(0L, valueState);
                    } else {
                        float min = this.minValue;
                        float max = this.maxValue;
                        long halfMin = Float.floatToRawIntBits(min / 2.0F);
                        // Packs min/2 into the high 32 bits and max/2 into the low 32 bits, and
                        // the mask keeps a negative low half from sign-extending over the high
                        // half; with min 200 and max 100 the halves hold 100 and 50.
                        long center = Float.floatToRawIntBits(max / 2.0F) & 0xffffffffL | halfMin << 32;
                        // Distance of the touch point from that packed centre, computed on both
                        // halves at once.
                        long delta = Timestamp.minus(offset.packed, center);
                        valueHolder.setFloatValue(2.5F);
                        // XOR with both sign bits negates the two packed floats.
                        AttachmentComposables.update(ContentRenderer.computeScaledOffset(min, max, scaleState, Timestamp.times(delta ^ 0x8000000080000000L, 1.5F), 2.5F), valueState);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
