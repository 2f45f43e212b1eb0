/*
 * Parcelable custom action carrying an action string, a display name, an icon resource id and an
 * extras Bundle. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so the two must change together; CREATOR comes from CreatorFactory.
 */
package app.support;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.parcel.CreatorFactory;

public final class CustomAction implements Parcelable {
    public static final Creator<CustomAction> CREATOR = new CreatorFactory(12);
    public final String action;
    public final CharSequence name;
    public final int icon;
    public final Bundle customExtras;

    public CustomAction(int iconResId, Bundle customExtras, String action) {
        this.action = action;
        // This constructor always sets an empty name; only the Parcel path restores a real one.
        this.name = "";
        this.icon = iconResId;
        this.customExtras = customExtras;
    }

    public CustomAction(Parcel in) {
        String action = in.readString();
        // getClass() throws NullPointerException on a null value, so a parcel holding a null
        // action or name fails while being read.
        action.getClass();
        this.action = action;
        CharSequence name = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        name.getClass();
        this.name = (CharSequence) name;
        this.icon = in.readInt();
        // The bundle is read with PresentationListener's class loader so that parcelables stored
        // in the extras can be resolved.
        this.customExtras = in.readBundle(PresentationListener.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Returns a string representation of the action.
     */
    @Override
    public final String toString() {
        // The action string is left out of this text.
        return "Action:mName='" + name + ", mIcon=" + icon + ", mExtras=" + customExtras;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        TextUtils.writeToParcel(name, dest, flags);
        dest.writeInt(icon);
        dest.writeBundle(customExtras);
    }
}
