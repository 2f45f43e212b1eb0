/*
 * Turns plain text into paragraph Block builders. Chunks separated by a blank line become
 * paragraphs, single newlines inside a chunk become <br>, and empty chunks are dropped. The
 * constructor's config argument is not stored.
 */
package app.blocks2;

import app.config.remote.ConfigValueProvider;

import io.intercom.android.sdk.blocks.lib.BlockType;
import io.intercom.android.sdk.blocks.lib.models.Block;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class ParagraphBlockParser
{
    public ParagraphBlockParser(ConfigValueProvider config)
    {
    }

    public final ArrayList splitParagraphs(String text)
    {
        // Example: "a\nb\n\n\n\nc" splits into "a\nb", "" and "c"; the empty middle chunk is
        // removed by the removeAll below.
        String[] parts = text.split("\n\n");

        for (int i = 0; i < parts.length; ++i)
        {
            String s = parts[i].replace("\n", "<br>");
            parts[i] = s;
        }

        ArrayList<String> lines = new ArrayList(Arrays.asList(parts));
        lines.removeAll(Collections.singleton(""));
        int len = lines.size();
        ArrayList<Block.Builder> result = new ArrayList(len);

        for (int i = 0; i < len; ++i)
        {
            String line = lines.get(i);
            // The type string is the enum name lowercased, so every builder is typed "paragraph".
            Block.Builder builder = new Block.Builder().withType(BlockType.PARAGRAPH.name().toLowerCase())
                    .withText(line);
            result.add(builder);
        }

        return result;
    }
}
