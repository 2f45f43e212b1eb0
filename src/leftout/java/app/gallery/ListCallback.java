/*
 * A no-argument callback that hands data from a ButtonState to a one-argument function: kind 1
 * passes the item at selectedIndex, and every other kind maps items to their url strings and
 * passes that list. The source fields are read when invoke runs, not at construction.
 */
package app.gallery;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.c0_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import media.MediaItem;

import state.ButtonState;

public final class ListCallback implements Function0 {
  public final int kind;
  public final Function1 callback;
  public final ButtonState source;

  public ListCallback(Function1 callback, ButtonState source, int kind) {
    this.kind = kind;
    this.callback = callback;
    this.source = source;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: // list of item urls
      {
        Iterable items = source.items;
        // The list is presized from c0_2.r(items, 10); urls keep the order of items, and empty
        // items gives callback an empty list.
        ArrayList list =
            new ArrayList(c0_2.r(items, 10));
        Iterator it = items.iterator();
        while (it.hasNext()) {
          String url = ((MediaItem) it.next()).url;
          list.add(url);
        }
        callback.invoke(list);
        return Unit.INSTANCE;
      }

      case 1: // item at the selected index
      {
        // Throws when selectedIndex is outside items, including when items is empty.
        Object item = source.items.get(source.selectedIndex);
        callback.invoke(item);
        return Unit.INSTANCE;
      }

      case 2: // list of item urls
      {
        Iterable items = source.items;
        ArrayList list =
            new ArrayList(c0_2.r(items, 10));
        Iterator it = items.iterator();
        while (it.hasNext()) {
          String url = ((MediaItem) it.next()).url;
          list.add(url);
        }
        callback.invoke(list);
        return Unit.INSTANCE;
      }

      default: // list of item urls
      {
        Iterable items = source.items;
        ArrayList list =
            new ArrayList(c0_2.r(items, 10));
        Iterator it = items.iterator();
        while (it.hasNext()) {
          String url = ((MediaItem) it.next()).url;
          list.add(url);
        }
        callback.invoke(list);
        return Unit.INSTANCE;
      }
    }
  }
}
