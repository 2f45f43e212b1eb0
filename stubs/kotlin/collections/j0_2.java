// Stand-in for an R8-merged lambda class of the app's libraries (obfuscated, not served): kind 18
// moves the insets controller's bottom inset to the value it is given; kind 19 builds the insets
// control listener for its helper.
package kotlin.collections;

import android.view.WindowInsetsAnimationController;
import androidx.core.view.c0_2;
import androidx.core.view.r1_2;
import geometry.InsetValues;
import insetsanim.InsetsControlListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import results.SplashScreenHelper;

public final class j0_2 implements Function0<Object>, Function1<Float, Object> {
    public final int kind;
    public final Object target;

    public j0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        return new InsetsControlListener((SplashScreenHelper) target);
    }

    @Override
    public Object invoke(Float value) {
        WindowInsetsAnimationController controller = (WindowInsetsAnimationController) ((r1_2) target).a.platformController;
        c0_2.q(controller, InsetValues.of(0, 0, 0, Math.round(value)).toPlatform(), 1f);
        return Unit.INSTANCE;
    }
}
