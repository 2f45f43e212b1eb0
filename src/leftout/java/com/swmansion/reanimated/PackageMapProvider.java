/*
 * Supplies a module map on demand. The stored mode decides whether the wrapped HashMap is passed
 * to the Reanimated or Worklets builder or returned as it is.
 */
package com.swmansion.reanimated;

import com.swmansion.worklets.WorkletsPackage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import suppliers.MapSupplier;

public final class PackageMapProvider implements MapSupplier {
    public final int mode;
    public final HashMap map;

    public PackageMapProvider(HashMap hashMap, int i) {
        this.mode = i;
        this.map = hashMap;
    }

    @Override
    public final Map get() {
        // Modes 0 and 1 build a new result from the map; mode 2 returns the same instance.
        switch (this.mode) {
            case 0:
                return ReanimatedPackage.buildModuleMap(this.map);
            case 1:
                return WorkletsPackage.buildModuleMap(this.map);
            case 2:
                return this.map;
            // Modes 3 and above cast to LinkedHashMap, so those providers need a LinkedHashMap or
            // get throws ClassCastException.
            default:
                return (LinkedHashMap) this.map;
        }
    }
}
