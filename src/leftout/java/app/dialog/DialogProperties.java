/*
 * Holds a dialog's options as an immutable value whose equality and hashing cover the behavioral
 * flags. The int constructor varies only the outside-click and platform-width booleans and fixes
 * all the other fields.
 */
package app.dialog;

import util.HashUtils;

public final class DialogProperties {
    public final LayoutNodeState securePolicy;
    public final String providerTag;
    public final int windowFlags;
    public final boolean dismissOnBackPress;
    public final boolean dismissOnClickOutside;
    public final boolean usePlatformDefaultWidth;
    public final boolean decorFitsSystemWindows;

    /**
     * The final int is ignored, and securePolicy, providerTag and windowFlags always get the same
     * fixed values, so instances differ only in their four booleans.
     */
    public DialogProperties(boolean z, boolean z2, boolean z3, boolean z4, int i) {
        this.dismissOnBackPress = z;
        this.dismissOnClickOutside = z2;
        this.securePolicy = LayoutNodeState.Inherit;
        this.usePlatformDefaultWidth = z3;
        this.decorFitsSystemWindows = z4;
        this.providerTag = "";
        this.windowFlags = 2;
    }

    public DialogProperties(int i) {
        // Bit 2 sets dismissOnClickOutside and bit 4 sets usePlatformDefaultWidth, while back
        // press and decor fitting stay true. Example: 6 turns both on, and 2 turns on only the
        // outside-click flag.
        this(true, (i & 2) != 0, (i & 4) != 0, true, 224);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DialogProperties)) {
            return false;
        }
        DialogProperties other = (DialogProperties) obj;
        // providerTag is left out here as it is in hashCode, so equal objects always hash alike.
        if (other.dismissOnBackPress != this.dismissOnBackPress || other.dismissOnClickOutside != this.dismissOnClickOutside || other.securePolicy != this.securePolicy || other.usePlatformDefaultWidth != this.usePlatformDefaultWidth || other.decorFitsSystemWindows != this.decorFitsSystemWindows || other.windowFlags != this.windowFlags) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i3 = 31;
        int i = HashUtils.combine(Boolean.hashCode(this.dismissOnBackPress) * i3, i3, this.dismissOnClickOutside);
        return (HashUtils.combine(HashUtils.combine((this.securePolicy.hashCode() + i) * i3, i3, this.usePlatformDefaultWidth), i3, this.decorFitsSystemWindows) + this.windowFlags) * i3;
    }
}
