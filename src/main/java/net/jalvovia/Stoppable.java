/*
 * Lets a component be shut down and then asked whether it stopped.
 */
package net.jalvovia;

public interface Stoppable {
    void shutdown();

    boolean isStopped();
}
