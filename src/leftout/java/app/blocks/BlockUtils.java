/*
 * Sizing and split helpers for blocks and for strings that contain markup.
 */
package app.blocks;

import io.intercom.android.sdk.blocks.lib.models.Block;

import java.util.List;

import kotlin.text.StringsKt;

public abstract class BlockUtils {
    /**
     * Sizes a block by its text length when the text is non-empty. Otherwise it sums the items,
     * each counting at least 1, so "ab", "" and "xyz" give 6. A block with no text and no items
     * gives 1.
     */
    public static final int measureBlock(Block block) {
        String text = block.getText();
        if (text != null && text.length() != 0) {
            return text.length();
        }
        List<String> items = block.getItems();
        if (items == null || items.isEmpty()) {
            return 1;
        }
        int totalLength = 0;
        for (String item : items) {
            totalLength += Math.max(1, item.length());
        }
        return totalLength;
    }

    public static final int findSafeSplitIndex(int n, String str) {
        int idx = jh0.q_2.d(n, 0, str.length());
        // If a '<' comes before the split with no '>' between it and the split, the split moves
        // back to that '<'.
        int htmlEnd = StringsKt.M(str, '<', idx - 1, 4);
        if (htmlEnd >= 0) {
            int closeRt = StringsKt.J(str, '>', htmlEnd, 4);
            if (closeRt == -1 || closeRt >= idx) {
                idx = htmlEnd;
            }
        }
        int entStart = StringsKt.M(str, '&', idx - 1, 4);
        // An '&' is pulled back to only when it lies within 10 characters of the split. For a
        // split at 100, an '&' at 95 (distance 5) qualifies, but one at 85 (distance 15) does not.
        if (entStart >= 0 && idx - entStart <= 10) {
            int semi = StringsKt.J(str, ';', entStart, 4);
            if (semi == -1 || semi >= idx) {
                idx = entStart;
            }
        }
        // Steps back one more position when the split would fall between a high and a low
        // surrogate, so a surrogate pair is never divided.
        return (1 <= idx && idx < str.length() && Character.isHighSurrogate(str.charAt(idx - 1)) && Character.isLowSurrogate(str.charAt(idx))) ? idx - 1 : idx;
    }
}
