/*
 * A purchase category whose value string always equals its constant name, and whose constants
 * SubscriptionTypeMapping numbers for switches.
 */
package app.billing3;

import org.jetbrains.annotations.NotNull;

public enum SubscriptionType {
    SUBSCRIPTION("SUBSCRIPTION"),
    NON_SUBSCRIPTION("NON_SUBSCRIPTION"),
    UNKNOWN("UNKNOWN");


    @NotNull
    private final String value;

    private SubscriptionType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
