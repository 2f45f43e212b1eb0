/*
 * Function0 back action. When the controller's b() returns null, the host handles the call: kind 0
 * calls host.a().d(), and every other kind calls host.finish(). When b() is non-null, the
 * controller's e() runs instead and the host is left untouched. Kinds 1, 2 and any other value all
 * run the same code.
 */
package app.compose.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishOnBackAction implements Function0 {

    /**
     * Only 0 takes the a().d() path; every other value, including negative ones, reaches a
     * finish() branch.
     */
    public final int kind;
    public final n9.a0_2 state;
    public final e.k_2 host;


    public FinishOnBackAction(int kind, e.k_2 host, n9.a0_2 state) {
        this.kind = kind;
        this.state = state;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        n9.a0_2 controller  = this.state;
        e.k_2 host = this.host;
        switch (kind) {
            case 0:
                // The null check always comes first, so when b() is non-null, neither a().d() nor
                // finish() is ever called.
                if(controller.b() == null) {
                    host.a().d();
                }
                else {
                    controller.e();
                }
                return Unit.INSTANCE;
            case 1:
                if(controller.b() == null) {
                    host.finish();
                }
                else {
                    controller.e();
                }
                return Unit.INSTANCE;
            case 2:
                if(controller.b() == null) {
                    host.finish();
                }
                else {
                    controller.e();
                }
                return Unit.INSTANCE;

            default:
                if(controller.b() == null) {
                    host.finish();
                }
                else {
                    controller.e();
                }
                return Unit.INSTANCE;

        }
    }
}
