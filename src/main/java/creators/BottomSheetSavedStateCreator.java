/*
 * Rebuilds BottomSheetSavedState objects from a Parcel, forwarding the class loader when Android
 * supplies one; newArray gives the typed empty array that the Parcelable contract asks for.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.sheet.BottomSheetSavedState;

/**
 * Parcelable creator of {@link BottomSheetSavedState}; {@code type} tells which saved state it builds.
 */
public final class BottomSheetSavedStateCreator implements Parcelable.ClassLoaderCreator<BottomSheetSavedState> {
    public final int type;

    public BottomSheetSavedStateCreator(int type) {
        this.type = type;
    }

    @Override
    public BottomSheetSavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new BottomSheetSavedState(source, loader);
    }

    @Override
    public BottomSheetSavedState createFromParcel(Parcel source) {
        // The single-argument form passes a null loader and leaves class loading to
        // BottomSheetSavedState.
        return new BottomSheetSavedState(source, null);
    }

    @Override
    public BottomSheetSavedState[] newArray(int size) {
        return new BottomSheetSavedState[size];
    }
}
