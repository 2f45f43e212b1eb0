/*
 * Returns the current progress of a LinearProgressIndicatorProps each time it is invoked; both
 * branches perform the same read.
 */
package app.ui.bridge;

import expo.modules.ui.LinearProgressIndicatorProps;

import kotlin.jvm.functions.Function0;

public final class LinearProgressSupplier implements Function0 {
    /**
     * Picks the branch, but case 0 and default are identical, so every value gives the same
     * result.
     */
    public final int classId;
    public final LinearProgressIndicatorProps props;

    public LinearProgressSupplier(LinearProgressIndicatorProps linearProgressIndicatorProps, int i) {
        this.classId = i;
        this.props = linearProgressIndicatorProps;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0: {
                Float progress = this.props.getProgress();
                // floatValue dereferences the boxed Float, so a null progress throws
                // NullPointerException here instead of being returned.
                progress.floatValue();
                return progress;
            }
            default: {
                Float progress = this.props.getProgress();
                progress.floatValue();
                return progress;
            }
        }
    }
}
