/*
 * Value type for a grid layout described only by its column count. Two instances are equal exactly
 * when their columns match, and the hash is derived from that count alone.
 */
package app.blocks;


public final class GridColumns extends LayoutSpec {
    public final int columns;

    public GridColumns(int columns) {
        this.columns = columns;
    }

    public final boolean equals(Object object) {
        return this == object
                || (object instanceof GridColumns) && this.columns == ((GridColumns) object).columns;
    }

    public final int hashCode() {
        return Integer.hashCode(this.columns);
    }

    /**
     * For columns 3, the prefix "Grid(columns=", the 3 and ')' are appended.
     */
    public final String toString() {
        return new StringBuilder("Grid(columns=").append(this.columns).append(')').toString();
    }
}
