/*
 * Mutable box for one Cursor reference, which stays null until a caller assigns it.
 */
package app.media;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;
}
