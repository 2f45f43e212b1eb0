/*
 * Base class for Parcelable types that also expose a String key through getKey. Subclasses supply
 * both the parceling and the key.
 */
package app.compose.util;

import android.os.Parcelable;

public abstract class ParcelableKey implements Parcelable {

    public abstract String getKey();
}
