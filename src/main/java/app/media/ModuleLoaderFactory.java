/*
 * Contract that produces a ModuleHandle from a Context, a module id and a ModuleLoader.
 */
package app.media;

import android.content.Context;

import loading.ModuleHandle;

public interface ModuleLoaderFactory {
    ModuleHandle loadModuleProxy(Context context, String moduleId, ModuleLoader moduleLoader);
}
