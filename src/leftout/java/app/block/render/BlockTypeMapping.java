/*
 * Static table from BlockType ordinal to a small case number: HEADING 1, SUBHEADING 2, PARAGRAPH
 * 3, every other type 0.
 */
package app.block.render;

import io.intercom.android.sdk.blocks.lib.BlockType;

public abstract class BlockTypeMapping
{
    public static final int[] $SwitchMap$io$intercom$android$sdk$blocks$lib$BlockType;

    static {
        int[] mapping = new int[BlockType.values().length];
        // Each entry is guarded by NoSuchFieldError, so a missing constant leaves its slot at 0
        // instead of failing class initialisation.
        try {
            mapping[BlockType.HEADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BlockType.SUBHEADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BlockType.PARAGRAPH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$intercom$android$sdk$blocks$lib$BlockType = mapping;
    }
}
