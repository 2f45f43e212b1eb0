/*
 * Value object holding three flags and a last-seen item index; equals, hashCode and toString are
 * all derived from those four fields.
 */
package app.chat.state;

public final class ScrolledState {
    public final boolean scrolled;
    public final boolean isLandscape;
    public final boolean isLargeFont;
    public final int lastSeenItemIndex;

    /**
     * The index is the first parameter here, although it is the last field.
     */
    public ScrolledState(int lastSeenItemIndex, boolean scrolled, boolean isLandscape, boolean isLargeFont) {
        this.scrolled = scrolled;
        this.isLandscape = isLandscape;
        this.isLargeFont = isLargeFont;
        this.lastSeenItemIndex = lastSeenItemIndex;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScrolledState)) {
            return false;
        }
        ScrolledState that = (ScrolledState) other;
        // Fields are compared in declaration order, and the first difference returns false;
        // because the class is final, the instanceof check above amounts to an exact type check.
        if (this.scrolled != that.scrolled) {
            return false;
        }
        if (this.isLandscape != that.isLandscape) {
            return false;
        }
        if (this.isLargeFont != that.isLargeFont) {
            return false;
        }
        return this.lastSeenItemIndex == that.lastSeenItemIndex;
    }

    public int hashCode() {
        // Folds the fields with a multiplier of 31. With all flags false and index 0, the steps
        // give 1237, 39584, 1228341 and then 38078571.
        int result = Boolean.hashCode(this.scrolled);
        result = (result * 31) + Boolean.hashCode(this.isLandscape);
        result = (result * 31) + Boolean.hashCode(this.isLargeFont);
        return (result * 31) + Integer.hashCode(this.lastSeenItemIndex);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ConversationScrolledState(scrolled=");
        builder.append(this.scrolled);
        builder.append(", isLandscape=");
        builder.append(this.isLandscape);
        builder.append(", isLargeFont=");
        builder.append(this.isLargeFont);
        builder.append(", lastSeenItemIndex=");
        // The index and ')' are appended, and the builder's text becomes the string.
        return builder.append(this.lastSeenItemIndex).append(')').toString();
    }
}
