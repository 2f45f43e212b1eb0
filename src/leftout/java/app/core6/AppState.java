/*
 * Holds process-wide static state: an enabled flag that starts true, an active flag, a shared
 * TaggedHolder handler slot and one AppSender created when the class loads.
 */
package app.core6;

import app.bridge5.TaggedHolder;

public abstract class AppState {
    public static boolean enabled = true;
    public static boolean active;
    public static TaggedHolder handler;
    public static final AppSender defaultInstance = new AppSender();
}
