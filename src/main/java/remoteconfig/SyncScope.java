/*
 * Configuration scopes, each paired with a fixed snake_case wire name, such as UiConfig with
 * ui_config, which getWireName returns unchanged.
 */
package remoteconfig;

import org.jetbrains.annotations.NotNull;

public enum SyncScope {
    Workflows("workflows"),
    UiConfig("ui_config"),
    Sources("sources"),
    CheckpointRules("checkpoint_rules"),
    Audiences("audiences"),
    SdkSettings("sdk_settings");

    @NotNull
    private final String wireName;

    SyncScope(String wireName) {
        this.wireName = wireName;
    }

    public final String getWireName() {
        return this.wireName;
    }
}
