/*
 * Helpers for context menus that build modifiers and gather menu items. collectFilteredItems lets
 * every context-menu node add entries and filters to one FilterSet. It then keeps only the entries
 * that pass every filter and tidies the separators. Two more helpers attach a requester element
 * and map a rectangle from one coordinate space into another.
 */
package app.elements;

import app.dispatch2.LambdaDispatcher2;
import app.feature.task.ActionDispatcher;

import app.loader2.DataStoreReadTask;

import ui.collection.ObjectList;
import ui.compose2.Modifier3;

import ui.contextmenu.ItemEntry;
import ui.contextmenu.ItemList;
import ui.contextmenu.ItemMarkers;
import ui.filter.FilterSet;
import ui.geometry.Constraints;
import ui.layout.LayoutCoordinates;
import ui.layout.LayoutFactory;
import ui.modifier.ModifierKt;
import ui.modifier.ModifierNodeScope;
import ui.snapshot.ListView;

import ui.text.ConversationContent;
import ui.text.TextInputSession;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class ContextMenuKt {

    /**
     * Appends a FunctionNodeElement carrying the callback after the existing modifier chain.
     */
    public static final Modifier3 addContextMenuModifier(Modifier3 modifier3, Function2 function2) {
        return modifier3.then(new FunctionNodeElement(function2));
    }

    public static final Modifier3 contextMenuInput(Function2 function2) {
        return new SimpleFunctionElement(function2);
    }

    public static final ItemList collectFilteredItems(ModifierNodeScope modifierNodeScope) {
        FilterSet filterSet = new FilterSet();
        // Bound reference to FilterSet.addFilter, which lets visited nodes register filters on the
        // shared set.
        ActionDispatcher addFilter = new ActionDispatcher(1, filterSet, FilterSet.class, "addFilter", "addFilter$foundation(Lkotlin/jvm/functions/Function1;)V", 0, 3);
        LambdaDispatcher2 collector = new LambdaDispatcher2(4, filterSet);
        LambdaDispatcher2 visitor = new LambdaDispatcher2(collector, addFilter);
        // Visits every node keyed by ContextMenuKey.INSTANCE; the loop below reads filterSet only
        // after this call returns.
        ModifierKt.forEachNode(modifierNodeScope, ContextMenuKey.INSTANCE, visitor);
        ObjectList filtersEntries = new ObjectList();
        ObjectList entries = filterSet.entries;
        Object[] content = entries.content;
        int size = entries.size;
        // isFirst stays true only while leading separators are being skipped, and lastObj is the
        // last kept entry, used to collapse runs of separators.
        boolean isFirst = true;
        ItemEntry lastObj = null;
        ItemEntry separator = ItemMarkers.END;
        for (int i = 0; i < size; i++) {
            ItemEntry entry = (ItemEntry) content[i];
            // Leading separators are dropped
            if (isFirst && entry == separator) {
                continue;
            }
            isFirst = false;
            // Consecutive separators collapse into one
            if (entry == separator && lastObj == separator) {
                continue;
            }
            // Separators bypass the filters; only real items must pass all of them.
            if (entry != separator) {
                // Filter matching elements
                ObjectList filtersSet = filterSet.filters;
                Object[] filters = filtersSet.content;
                int filterSize = filtersSet.size;
                boolean allMatch = true;
                // Stops at the first filter that returns false; with no filters at all, every item
                // is kept.
                for (int j = 0; j < filterSize; j++) {
                    Function1 filter = (Function1) filters[j];
                    if (!(Boolean) filter.invoke(entry)) {
                        allMatch = false;
                        break;
                    }
                }
                if (!allMatch) {
                    continue;
                }
            }
            // Example: entries [sep, A, sep, sep, B, sep] with B filtered out. The first sep is
            // skipped and A is kept. The next sep is kept, and the sep after it is collapsed. B is
            // rejected without updating lastObj, so the last sep also collapses, leaving [A, sep].
            filtersEntries.add(entry);
            lastObj = entry;
        }
        // A trailing separator is dropped
        if ((!filtersEntries.isEmpty() ? filtersEntries.content[filtersEntries.size - 1] : null) == separator) {
            // At most one separator can remain at the end, because runs were already collapsed;
            // the example above ends as [A].
            filtersEntries.removeAt(filtersEntries.size - 1);
        }
        // Reuses the list's cached view if one exists; otherwise it creates one and caches it on
        // filtersEntries.
        ListView listView = filtersEntries.listView;
        if (listView == null) {
            listView = new ListView(filtersEntries);
            filtersEntries.listView = listView;
        }
        return new ItemList(listView);
    }
    /**
     * Chains a ContextMenuRequesterElement built from the four arguments onto the given modifier.
     */
    public static final Modifier3 contextMenuInputWithFilter(
        Modifier3 attachments,
        ContextMenuRequester contextMenuIsActive,
        DataStoreReadTask triggeredByGesture,
        TextInputSession contentLayoutDirection,
        ConversationContent dismissOnPress
    ) {
        return attachments.then(new ContextMenuRequesterElement(contextMenuIsActive, triggeredByGesture, contentLayoutDirection, dismissOnPress));
    }

    public static final Constraints boundsInCoordinates(
        Constraints links,
        LayoutCoordinates coordinates,
        LayoutCoordinates totalWidth
    ) {
        // If either coordinate space is detached there is no valid mapping, so the empty
        // constraint is returned.
        if (!coordinates.isAttached() || !totalWidth.isAttached()) return Constraints.EMPTY;

        long topLeft = links.topLeft();
        // Only the top-left corner is moved into totalWidth's space; the size is passed through
        // unchanged.
        long position = totalWidth.localPositionOf(LayoutFactory.toRect(coordinates), topLeft);
        return com.bumptech.glide.e_2.a(position, links.size());
    }
}
