/*
 * Holds one user-update request as an immutable value: two session flags, an internal-update flag
 * and an attribute map. Equality and hashing cover all four, so two requests with the same flags
 * and equal maps count as the same request.
 */
package app.deduper;

import java.util.HashMap;
import java.util.Map;

public final class UserUpdateRequest {

    public final boolean newSession;
    public final boolean sentFromBackground;
    public final boolean internalUpdate;
    public final HashMap<String, Object> attributes;

    /**
     * Stores the map as given. The of factory is the entry point that copies the map and turns
     * null into an empty map.
     */
    public UserUpdateRequest(boolean newSession, boolean sentFromBackground, boolean internalUpdate, HashMap<String, Object> attributes) {
        this.newSession = newSession;
        this.sentFromBackground = sentFromBackground;
        this.internalUpdate = internalUpdate;
        this.attributes = attributes;
    }

    /**
     * The argument order differs from the constructor, with internalUpdate last. Copying means
     * later changes to the caller's map do not reach this request.
     */
    public static UserUpdateRequest of(boolean newSession, boolean sentFromBackground, Map<String, Object> attributes, boolean internalUpdate) {
        HashMap<String, Object> attributesCopy = new HashMap<>();
        if (attributes != null) {
            attributesCopy.putAll(attributes);
        }
        return new UserUpdateRequest(newSession, sentFromBackground, internalUpdate, attributesCopy);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof UserUpdateRequest) {
            UserUpdateRequest that = (UserUpdateRequest) o;
            return newSession == that.newSession &&
                    sentFromBackground == that.sentFromBackground &&
                    internalUpdate == that.internalUpdate &&
                    attributes.equals(that.attributes);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in the field's hash.
        // Booleans use the same values as Boolean.hashCode, 1231 for true and 1237 for false. For
        // example, the first step with newSession true gives 1000003 XOR 1231.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= newSession ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= sentFromBackground ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= internalUpdate ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= attributes.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        return "UserUpdateRequest{"
                + "newSession=" + newSession
                + ", sentFromBackground=" + sentFromBackground
                + ", internalUpdate=" + internalUpdate
                + ", attributes=" + attributes
                + "}";
    }
}
