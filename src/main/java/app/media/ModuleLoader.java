/*
 * Contract for picking, or reading back, an integer version for a module id within a given
 * Context.
 */
package app.media;

import android.content.Context;

public interface ModuleLoader {
    public int selectModuleVersion(Context context, String moduleId, boolean latest);
    public int getModuleVersion(Context context, String moduleId);
}
