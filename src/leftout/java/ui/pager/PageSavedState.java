/*
 * Saved view state for a pager, holding the current position and the adapter's own Parcelable
 * state on top of the superclass data. The parcel constructor and writeToParcel must keep matching
 * field orders.
 */
package ui.pager;

import android.os.Parcel;
import android.os.Parcelable;

import creators.SavedStateCreator;

import savedstate.ViewSavedState;

import strings.ComposeRuntimeUtils;

public final class PageSavedState extends ViewSavedState {
    /**
     * The parcel factory is a shared SavedStateCreator, chosen by its argument 13.
     */
    public static final Parcelable.Creator<PageSavedState> CREATOR = new SavedStateCreator(13);
    public Parcelable adapterState;
    public int position;

    public PageSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public PageSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // If no class loader is given, this class's own loader is used so adapterState can still
        // be unparcelled.
        if (classLoader == null) {
            classLoader = PageSavedState.class.getClassLoader();
        }
        // Reads position and then adapterState, in the order writeToParcel writes them after the
        // superclass data; changing only one side would misread the parcel.
        this.position = parcel.readInt();
        this.adapterState = parcel.readParcelable(classLoader);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FragmentPager.SavedState{");
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" position=");
        // The text up to here is, for example, "FragmentPager.SavedState{1a2b3c position=".
        return ComposeRuntimeUtils.appendValue(this.position, "}", builder);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.adapterState, i);
    }
}
