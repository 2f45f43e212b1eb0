/*
 * Produces an independent copy of a kotlinx JSON tree by recursing through objects and arrays and
 * rebuilding each container, while primitive and null leaves pass through as the same instances.
 * Object keys in the copy come out in sorted order, so two trees that differ only in key order
 * copy to identically ordered output. A separate accessor returns a shared serializer.
 */
package remoteconfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

import org.jetbrains.annotations.NotNull;

public final class JsonTreeCopier {

    // Copies the tree recursively; object keys come out sorted.
    public static JsonElement deepCopy(JsonElement value) {
        if (value instanceof JsonObject) {
            Comparator<Map.Entry<String, JsonElement>> byKey = new Comparator<Map.Entry<String, JsonElement>>() {
                @Override
                public int compare(Map.Entry<String, JsonElement> first, Map.Entry<String, JsonElement> second) {
                    // Keys compare as Strings, so the order is case-sensitive code-unit order: "Z"
                    // sorts before "a".
                    return ComparisonsKt.compareValues(first.getKey(), second.getKey());
                }
            };
            List<Map.Entry<String, JsonElement>> sortedEntries = CollectionsKt.sortedWith(((JsonObject) value).entrySet(), byKey);
            // Presizing the map for the entry count avoids rehashing while it is filled.
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(sortedEntries, 10));
            // An insertion-ordered map is required, because a HashMap would lose the sorted key
            // order.
            final Map<String, JsonElement> newContent = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (Map.Entry<String, JsonElement> entry : sortedEntries) {
                String key = entry.getKey();
                // the shared instance is fetched before each nested copy
                JsonTreeCopierHolder.instance();
                newContent.put(key, deepCopy(entry.getValue()));
            }
            return new JsonObject(newContent);
        }
        if (value instanceof JsonArray) {
            JsonArray items = (JsonArray) value;
            ArrayList<JsonElement> newItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (JsonElement item : items) {
                JsonTreeCopierHolder.instance();
                newItems.add(deepCopy(item));
            }
            // Only containers are replaced; any other element is returned unchanged.
            value = new JsonArray(newItems);
        }
        return value;
    }

    @NotNull
    public final KSerializer serializer() {
        return JsonTreeCopierSerializer.INSTANCE;
    }
}
