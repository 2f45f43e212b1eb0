/*
 * Adapts a DrawPassDetector to Runnable and uses the stored mode to choose which of two static
 * detector tasks to run.
 */
package com.swmansion.reanimated;

public final class DrawPassRunnable implements Runnable {
    public final int mode;
    public final DrawPassDetector detector;

    public DrawPassRunnable(DrawPassDetector drawPassDetector, int i) {
        this.mode = i;
        this.detector = drawPassDetector;
    }

    @Override
    public final void run() {
        // Only mode 0 selects the primary task; every other value, negatives included, runs the
        // secondary one.
        switch (this.mode) {
            case 0:
                DrawPassDetector.runPrimaryTask(this.detector);
                break;
            default:
                DrawPassDetector.runSecondaryTask(this.detector);
                break;
        }
    }
}
