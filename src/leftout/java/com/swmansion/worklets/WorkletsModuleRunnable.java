/*
 * Adapts a WorkletsModule to Runnable, running its primary task when mode is 0 and its secondary
 * task otherwise.
 */
package com.swmansion.worklets;

public final class WorkletsModuleRunnable implements Runnable {
    public final int mode;
    public final WorkletsModule module;

    public WorkletsModuleRunnable(WorkletsModule workletsModule, int i) {
        this.mode = i;
        this.module = workletsModule;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WorkletsModule.runPrimaryTask(this.module);
                break;
            default:
                WorkletsModule.runSecondaryTask(this.module);
                break;
        }
    }
}
