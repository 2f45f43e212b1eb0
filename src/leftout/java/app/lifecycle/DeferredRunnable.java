/*
 * Runnable that performs one of two deferred actions on its ActivityHost. Variant 0 calls
 * ActivityHost.runDeferred, and any other value invalidates the host's options menu.
 */
package app.lifecycle;

public final class DeferredRunnable implements Runnable {
    public final int variant;
    public final ActivityHost host;

    public DeferredRunnable(ActivityHost activityHost, int i) {
        this.variant = i;
        this.host = activityHost;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                ActivityHost.runDeferred(this.host);
                return;
            default:
                this.host.invalidateOptionsMenu();
                return;
        }
    }
}
