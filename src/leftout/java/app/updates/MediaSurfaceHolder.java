/*
 * A StateHolder subclass that only forwards its int and object to the superclass constructor.
 */
package app.updates;

import app.player.StateHolder;

public final class MediaSurfaceHolder extends StateHolder {
    public MediaSurfaceHolder(int i, Object obj) {
        super(i, obj);
    }
}
