/*
 * Reads state.f() again on every call. Kind 0 returns it cast to Integer, so 2.9 gives 2. Any
 * other kind returns whether it exceeds 1.0, so exactly 1.0 gives false.
 */
package app.blocks;

import kotlin.jvm.functions.Function0;

import r1.e1_2;

public final class FloatLambda implements Function0 {
    public final int kind;
    public final e1_2 state;

    public FloatLambda(e1_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf((int) this.state.f());
            default:
                return Boolean.valueOf(this.state.f() > 1.0f);
        }
    }
}
