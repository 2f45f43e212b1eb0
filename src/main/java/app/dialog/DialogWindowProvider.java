/*
 * Exposes the Window that a dialog view is bound to.
 */
package app.dialog;

import android.view.Window;

public interface DialogWindowProvider {
    public abstract Window getWindow();
}
