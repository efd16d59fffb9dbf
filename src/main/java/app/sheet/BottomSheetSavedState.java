/*
 * Snapshot of a BottomSheetBehavior's settings (peek height, expanded offset, and the hideable,
 * skip-collapsed and draggable flags) stored next to the view's superstate so it can be written to
 * a Parcel and read back. One constructor copies the values from a live behavior, and the other
 * rebuilds them from a Parcel in the order writeToParcel writes them.
 */
package app.sheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import creators.BottomSheetSavedStateCreator;

public final class BottomSheetSavedState extends androidx.customview.view.AbsSavedState {
    /**
     * Android finds this static CREATOR field by name when it rebuilds the state from a Parcel.
     */
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new BottomSheetSavedStateCreator(11);
    public final int peekHeight;
    public final int expandedOffset;
    public final boolean hideable;
    public final boolean skipCollapsed;
    public final boolean draggable;

    public BottomSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Reads must follow writeToParcel's order: superstate, two ints, then three flags.
        // Reordering either side shifts every later value.
        this.peekHeight = source.readInt();
        this.expandedOffset = source.readInt();
        // Flags travel as ints, and any value other than 1 reads back as false.
        this.hideable = source.readInt() == 1;
        this.skipCollapsed = source.readInt() == 1;
        this.draggable = source.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.peekHeight);
        dest.writeInt(this.expandedOffset);
        dest.writeInt(this.hideable ? 1 : 0);
        dest.writeInt(this.skipCollapsed ? 1 : 0);
        dest.writeInt(this.draggable ? 1 : 0);
    }

    public BottomSheetSavedState(AbsSavedState superState, BottomSheetBehavior bottomSheetBehavior) {
        super(superState);
        this.peekHeight = bottomSheetBehavior.getPeekHeight();
        this.expandedOffset = bottomSheetBehavior.getExpandedOffset();
        this.hideable = bottomSheetBehavior.isHideable();
        this.skipCollapsed = bottomSheetBehavior.getSkipCollapsed();
        this.draggable = bottomSheetBehavior.isDraggable();
    }
}
