/*
 * Calls AppSender.release whenever dispose is invoked on it.
 */
package app.conversation3;

import app.sender.AppSender;

import r1.a0_2;

public final class DisposeHandler implements a0_2 {
            @Override
            public final void dispose() {
                AppSender.release();
            }
}
