/*
 * Refresh triggers, each mapped to a fixed snake_case wire name; for example, IdentityChange gives
 * identity_change.
 */
package remoteconfig;

import org.jetbrains.annotations.NotNull;

public enum RefreshTrigger {
    AppStart("app_start"),
    Foreground("foreground"),
    IdentityChange("identity_change"),
    Read("read");

    @NotNull
    private final String wireName;

    RefreshTrigger(String wireName) {
        this.wireName = wireName;
    }

    public final String getWireName() {
        return this.wireName;
    }
}
