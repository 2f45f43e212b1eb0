/*
 * Query string plus a raw list; the list reference is fixed, but its contents can change.
 */
package support.state;

import java.util.ArrayList;

public final class ItemList {
    public String query;
    public final ArrayList items = new ArrayList();
}
