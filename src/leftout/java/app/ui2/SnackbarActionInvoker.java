/*
 * Callback that finishes a pending snackbar request by resuming its continuation. kind picks the
 * result: 0 and 1 resume with Dismissed, and any other value resumes with ActionPerformed. Every
 * branch reads the continuation from host at call time.
 */
package app.ui2;

import base.Outcome;
import base.OutcomeCompanion;
import cancellation.CancellableContinuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SnackbarActionInvoker implements Function0 {
    public final int kind;
    public final SnackbarRequest host;

    public SnackbarActionInvoker(SnackbarRequest host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {

        // kinds 0 and 1 dismiss the snackbar, any other kind performs its action
        switch (this.kind) {
            case 0: {
                CancellableContinuation continuation = this.host.continuation;
                // Checking isActive first means a continuation that has already completed or been
                // cancelled is left untouched, so repeated clicks resume it at most once.
                if (continuation.isActive()) {
                    OutcomeCompanion companion = Outcome.COMPANION;
                    continuation.resumeWith(SnackbarOutcome.Dismissed);
                }
                // Only kind 0 returns Boolean.TRUE; the other kinds return Unit, so the caller of
                // this variant receives a boolean.
                return Boolean.TRUE;
            }
            case 1: {
                CancellableContinuation continuation = this.host.continuation;
                if (continuation.isActive()) {
                    OutcomeCompanion companion = Outcome.COMPANION;
                    continuation.resumeWith(SnackbarOutcome.Dismissed);
                }
                return Unit.INSTANCE;
            }
            default: {
                CancellableContinuation continuation = this.host.continuation;
                if (continuation.isActive()) {
                    OutcomeCompanion companion = Outcome.COMPANION;
                    continuation.resumeWith(SnackbarOutcome.ActionPerformed);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
