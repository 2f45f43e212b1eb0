/*
 * Observable layout values shared by one carousel's measure and placement lambdas: three animated
 * floats that start at 0 and a mutable state that starts at Constraints.DEFAULT.
 */
package app.carousel;

import app.geometry.Constraints;
import app.runtime.AnimationState;
import app.runtime.ComposerKt;
import app.runtime.MutableState;

public final class CarouselItemState {
    public final AnimationState endOffset = new AnimationState(0.0f);
    public final MutableState scrollState = ComposerKt.mutableStateOf(Constraints.DEFAULT);
    public final AnimationState spacing = new AnimationState(0.0f);
    public final AnimationState startOffset = new AnimationState(0.0f);
}
