/*
 * Holds one shared IconSize, ICON_24, constructed with 24 when the class first initialises.
 */
package theme;

import sizing.IconSize;

public abstract class IconHolder {
    public static final IconSize ICON_24 = new IconSize(24);
}
